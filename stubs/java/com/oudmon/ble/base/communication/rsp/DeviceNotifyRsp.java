// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

/** A notification the ring pushes on its own. */
public class DeviceNotifyRsp extends BaseRspCmd {
    private final int dataType;
    private final byte[] loadData;

    public DeviceNotifyRsp(int dataType, byte[] loadData) {
        this.dataType = dataType;
        this.loadData = loadData;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getLoadData() {
        return loadData;
    }
}
