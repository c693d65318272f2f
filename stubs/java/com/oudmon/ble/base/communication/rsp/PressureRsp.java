// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

import com.oudmon.ble.base.util.DateUtil;

/** One day's stress, one slot per 1440 / length minutes. */
public class PressureRsp extends BaseRspCmd {
    private final byte[] pressureArray;
    private final DateUtil today;

    public PressureRsp(byte[] pressureArray, DateUtil today) {
        this.pressureArray = pressureArray;
        this.today = today;
    }

    public byte[] getPressureArray() {
        return pressureArray;
    }

    public DateUtil getToday() {
        return today;
    }
}
