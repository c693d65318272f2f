// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.responseImpl;

import com.oudmon.ble.base.communication.ICommandResponse;
import com.oudmon.ble.base.communication.rsp.DeviceNotifyRsp;

public class DeviceNotifyListener implements ICommandResponse<DeviceNotifyRsp> {
    @Override
    public void onDataResponse(DeviceNotifyRsp resultEntity) {
    }
}
