/*
 * Callback for real-time PPG blood pressure; progress and result arrive as single bytes.
 */
package com.lm.sdk.inter;

public interface IRealTimePPGBpListener {//实时PPG血压的回调
    void progress(byte progress);
    void bpResult(byte result);
    void resultData(String data);
}
