// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class PressureReq extends BaseReqCmd {
    public final byte daysAgo;

    public PressureReq(byte daysAgo) {
        this.daysAgo = daysAgo;
    }
}
