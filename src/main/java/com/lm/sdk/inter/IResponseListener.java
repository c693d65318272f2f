/*
 * Callback contract that gives one method to each device command reply and each connection event.
 * Replies arrive as raw bytes, decoded strings, or a SystemControlBean. The interface declares no
 * default methods, so an implementer must supply every one, even if it leaves some empty.
 */
package com.lm.sdk.inter;

import com.lm.sdk.mode.SystemControlBean;

public interface IResponseListener {//配置表命令返回集合

    void GET_ECG(byte[] bytes1);

    void CONTROL_AUDIO(byte[] bytes1);

    void syncTime(byte bytes, byte[] bytes1);

    /**
     * Unlike most replies, the result, mode and value come as three separate bytes rather than one
     * array.
     */
    public void GET_HID(byte result, byte mode, byte value);

    void VERSION(byte bytes, String bytes1);

    public void GET_HID_CODE(byte[] result);

    void battery(byte bytes1, byte bytes);

    void stopHeart(byte bytes);

    void stopBloodPressure(byte bytes);

    void BPwaveformData(byte pack_id, byte pack_all, String bpWave);

    void saveData(String data);

    void onSport(int size, byte[] data);

    void cleanHistory(byte code);

    void stopRealTimeBP(byte code);

    void SET_HID(byte bytes);

    void stepCount(byte[] data);
    /**
     * The reply for an audio write carries a short id, an int seek position and the byte payload
     * that was written.
     */
    void setAudio(short id, int seek, byte[] data);    // 写语音数据

    void stopQ2(byte code);

    void motionCalibration(byte code);

    void clearStepCount(byte code);

    void reset(byte[] code);

    void collection(byte[] collection, byte state);

    void SystemControl(SystemControlBean data);

    void lmBleConnectionSucceeded(int size);  // 蓝牙服务连接成功

    void lmBleConnecting(int size);  // 正在连接蓝牙

    void lmBleConnectionFailed(int size);  // 蓝牙服务连接失败

    void timeOut();  // 设置里自定义方案超时

    void setBlueToolName(byte name); // 设置蓝牙名称

    void readBlueToolName(byte name, String blueToolName); // 读取蓝牙名称

    void breathLight(byte light);  // 设置呼吸灯效果

}
