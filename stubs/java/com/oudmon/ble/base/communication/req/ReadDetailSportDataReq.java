// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class ReadDetailSportDataReq extends BaseReqCmd {
    public final int daysAgo;
    public final int startIndex;
    public final int endIndex;

    public ReadDetailSportDataReq(int daysAgo, int startIndex, int endIndex) {
        this.daysAgo = daysAgo;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
