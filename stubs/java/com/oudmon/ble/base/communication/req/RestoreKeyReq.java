// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class RestoreKeyReq extends BaseReqCmd {
    public final int key;

    public RestoreKeyReq(int key) {
        this.key = key;
    }
}
