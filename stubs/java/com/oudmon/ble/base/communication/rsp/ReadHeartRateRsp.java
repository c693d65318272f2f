// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

/** One day's heart rate, one slot per 1440 / length minutes. */
public class ReadHeartRateRsp extends BaseRspCmd {
    private final byte[] mHeartRateArray;

    public ReadHeartRateRsp(byte[] heartRateArray) {
        this.mHeartRateArray = heartRateArray;
    }

    public byte[] getmHeartRateArray() {
        return mHeartRateArray;
    }
}
