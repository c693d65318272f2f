// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class PressureSettingReq extends BaseReqCmd {
    public final boolean enable;

    private PressureSettingReq(boolean enable) {
        this.enable = enable;
    }

    public static PressureSettingReq getWriteInstance(boolean enable) {
        return new PressureSettingReq(enable);
    }
}
