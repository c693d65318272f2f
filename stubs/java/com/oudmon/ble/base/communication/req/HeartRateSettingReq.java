// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class HeartRateSettingReq extends BaseReqCmd {
    public final boolean enable;
    public final int interval;

    private HeartRateSettingReq(boolean enable, int interval) {
        this.enable = enable;
        this.interval = interval;
    }

    public static HeartRateSettingReq getWriteInstance(boolean enable, int interval) {
        return new HeartRateSettingReq(enable, interval);
    }
}
