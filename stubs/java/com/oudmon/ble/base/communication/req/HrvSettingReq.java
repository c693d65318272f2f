// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.req;

public class HrvSettingReq extends BaseReqCmd {
    /** null reads the setting, otherwise writes it. */
    public final Boolean enable;

    public HrvSettingReq(boolean enable) {
        this.enable = enable;
    }

    private HrvSettingReq() {
        this.enable = null;
    }

    public static HrvSettingReq getReadInstance() {
        return new HrvSettingReq();
    }
}
