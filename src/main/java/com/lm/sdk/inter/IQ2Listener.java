/*
 * Callback for a blood oxygen measurement, with int progress and error codes where the blood
 * pressure listener uses bytes.
 */
package com.lm.sdk.inter;

public interface IQ2Listener {//测量血氧的回调
    void success();
    void resultData(int bloodOxygen, int heartRate, int perfusionIndex); //测量的结果
    void waveformData(byte offset, byte size, String data); //原始波形数据
    void progress(int progress); //表示测量的进度 0-100
    void error(int code); //错误码
}
