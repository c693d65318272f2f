package com.lm.sdk.inter;

/**
 * Callback set for one heart measurement. Per the notes below, success marks the start, progress
 * runs from 0 to 100, and resultData carries the final four values.
 */
public interface IHeartListener {//测量心跳的回调

    void success();  // 表示开始测量

    public void resultData(int heartRate, int heartRateVariability, int stressIndex, int bloodOxygen); //测量的结果

    /**
     * offset and size are signed Java bytes, so a value above 127 arrives negative. Read it with
     * (offset & 0xFF).
     */
    public void waveformData(byte offset, byte size, String data); //原始波形数据

    public void rriData(byte offset, byte size, String data); //原始心率间期

    public void progress(int progress); //表示测量的进度 0-100

    /**
     * Code 1 arrives only once. Codes 2 to 4 repeat every 5 seconds, so a handler may get the same
     * code many times.
     */
    public void error(int code); //错误码    1 - 该项功能不支持，请联系商务 （唯一一次性上报）
                                //    2 - 设备正在佩戴，请佩戴后使用（5秒上报1次）
                                //    3 - 设备佩戴不正确，请正确佩戴后使用 （5秒上报1次）
                                //    4 - 设备运动状态不佳，尽量保持平滑运动状态 （5秒上报一次）
                                //    5 - 重新测量

}
