// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class SugarLipidsSettingReq extends BaseReqCmd {
    public final int type;
    public final boolean enable;
    public final int value;

    private SugarLipidsSettingReq(int type, boolean enable, int value) {
        this.type = type;
        this.enable = enable;
        this.value = value;
    }

    public static SugarLipidsSettingReq getWriteInstance(int type, boolean enable, int value) {
        return new SugarLipidsSettingReq(type, enable, value);
    }
}
