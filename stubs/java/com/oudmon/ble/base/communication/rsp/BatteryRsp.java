// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

public class BatteryRsp extends BaseRspCmd {
    private final int batteryValue;

    public BatteryRsp(int status, int batteryValue) {
        this.status = status;
        this.batteryValue = batteryValue;
    }

    public int getBatteryValue() {
        return batteryValue;
    }
}
