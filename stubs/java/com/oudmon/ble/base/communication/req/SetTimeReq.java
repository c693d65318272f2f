// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class SetTimeReq extends BaseReqCmd {
    public final int offset;

    public SetTimeReq(int offset) {
        this.offset = offset;
    }
}
