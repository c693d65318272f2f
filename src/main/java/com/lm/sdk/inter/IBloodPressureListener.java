/*
 * Callback for a blood pressure measurement: byte progress and error codes, a GreenAndIrBean
 * result, and waveform chunks.
 */
package com.lm.sdk.inter;

import com.lm.sdk.mode.GreenAndIrBean;

public interface IBloodPressureListener {//测量血压的回调
    void progress(byte progress);
    void error(byte code);
    void bpResultData(GreenAndIrBean bean);
    void waveformData(byte offset, byte size, String data);
}
