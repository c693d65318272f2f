// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.bluetooth;

public class ListenerKey {
    public static final int All = 0;
    public static final int Heart = 1;
}
