// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class BloodOxygenSettingReq extends BaseReqCmd {
    public final boolean enable;

    private BloodOxygenSettingReq(boolean enable) {
        this.enable = enable;
    }

    public static BloodOxygenSettingReq getWriteInstance(boolean enable) {
        return new BloodOxygenSettingReq(enable);
    }
}
