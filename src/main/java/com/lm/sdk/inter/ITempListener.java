package com.lm.sdk.inter;

public interface ITempListener {//测量温度的回调

    /**
     * This listener has no separate progress callback; resultData is its only value path.
     */
    void resultData(int progress);

    /**
     * 0 is itself an error code, so zero cannot mean success. 255 is a wait notice rather than a
     * failure.
     */
    void error(int code);//错误码
    /**
     * 0 - 设备未穿戴
     * 1 - 温差值过大，请反映至现场开发人员
     * 2 - 30秒内未穿戴充电座
     * 3 - 蓝牙连接正常、应用软件可唤醒
     * 4 - 应用软件未唤醒、该项功能不支持，请联系商务
     * 255 - “初次测量，请稍等 ”
     */
}
