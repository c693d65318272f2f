// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class ReadHeartRateReq extends BaseReqCmd {
    /** Any second of the day to read, unix seconds. */
    public final long time;

    public ReadHeartRateReq(long time) {
        this.time = time;
    }
}
