// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

import com.oudmon.ble.base.util.DateUtil;

/** One day's HRV, one slot per range minutes. */
public class HRVRsp extends BaseRspCmd {
    private final byte[] hrvArray;
    private final int range;
    private final DateUtil today;

    public HRVRsp(byte[] hrvArray, int range, DateUtil today) {
        this.hrvArray = hrvArray;
        this.range = range;
        this.today = today;
    }

    public byte[] getHrvArray() {
        return hrvArray;
    }

    public int getRange() {
        return range;
    }

    public DateUtil getToday() {
        return today;
    }
}
