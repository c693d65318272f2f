// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

/** One manual-measurement sample; errCode 0 ok, 1 not worn. */
public class StartHeartRateRsp extends BaseRspCmd {
    private final int errCode;
    private final int value;
    private final int rri;

    public StartHeartRateRsp(int errCode, int value, int rri) {
        this.errCode = errCode;
        this.value = value;
        this.rri = rri;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getValue() {
        return value;
    }

    public int getRri() {
        return rri;
    }
}
