// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

public class BaseRspCmd {
    protected int status;

    public int getStatus() {
        return status;
    }
}
