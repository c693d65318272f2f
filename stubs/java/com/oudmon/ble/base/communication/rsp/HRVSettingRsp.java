// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

public class HRVSettingRsp extends BaseRspCmd {
    private final boolean enable;

    public HRVSettingRsp(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
