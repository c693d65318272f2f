/*
 * Holds one system-control snapshot as passed to IResponseListener.SystemControl. It holds
 * firmware and hardware version strings, battery and charging status, a collection interval, HID
 * code and mode byte arrays, a byte for each measurement feature, and step and key counts. Every
 * setter stores its value unchecked, and the two arrays are kept by reference, not copied.
 */
package com.lm.sdk.mode;

import java.util.Arrays;

public class SystemControlBean {
    private String firmwareVersion; //固件版本
    private String hardwareVersion; //硬件版本
    /**
     * Java bytes are signed, so a raw value above 127 reads as negative; 200 comes back as -56.
     * Readers wanting 0 to 255 must mask with & 0xFF.
     */
    private byte battery;// 电池信息
    private byte chargingStatus;// 充电状态（0 - 充电中、1 - 取消充电、2 - 充电完毕）
    private String collectionInterval;// 采集间隔
    /**
     * The x-x-x-x hex display needs each byte masked first, because toString uses Arrays.toString
     * and would show a stored 0xFF as -1, not ff.
     */
    private byte[]  HID_CODE; //HID_CODE     1、对应公司固码。
//    2、动态id。
//    3、四个字节0-255，按16进制处理后，显示格式为x-x-x-x，分隔符为-
    private byte[]  HID_MODE; //HID_MODE
//    1、HID模式。低字节为15。
//    2、选择模式。0 - 纯音乐、1 - K歌模式、2 - 省电，
    private byte heartRate   ;//心率
    /**
     * Each feature field from here to sport is one raw byte; this class gives none of them a fixed
     * meaning and passes them through unchanged.
     */
    private byte blood   ;//血氧
    private byte variability ;//变异性
    private byte pressure    ;//压力
    private byte temperature ;//体温
    private byte womenHealth ;//女性健康
    private byte vibration   ;//振动
    private byte electrocardiogram   ;//心电
    private byte microphone  ;//麦克风
    private byte sport       ;//运动
    /**
     * stepCounting and keyTest are ints, unlike the feature bytes above, so they can hold values
     * beyond 127 without sign wrapping.
     */
    private int  stepCounting  ;//步数
    private int  keyTest  ;// AudioButton

    /**
     * keyTest has plain accessors like the other fields, but toString does not print it.
     */
    public int getKeyTest() {
        return keyTest;
    }

    public void setKeyTest(int keyTest) {
        this.keyTest = keyTest;
    }

    public byte getBattery() {
        return battery;
    }

    public byte getBlood() {
        return blood;
    }

    public byte getChargingStatus() {
        return chargingStatus;
    }

    /**
     * The interval is kept as a String, so any unit or number parsing is left to the caller.
     */
    public String getCollectionInterval() {
        return collectionInterval;
    }

    public byte getElectrocardiogram() {
        return electrocardiogram;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the stored array itself; changing its bytes changes this bean, and the result is
     * null until setHID_CODE is called.
     */
    public byte[] getHID_CODE() {
        return HID_CODE;
    }

    public byte[] getHID_MODE() {
        return HID_MODE;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public byte getHeartRate() {
        return heartRate;
    }

    public byte getMicrophone() {
        return microphone;
    }

    public byte getPressure() {
        return pressure;
    }

    public byte getSport() {
        return sport;
    }

    public int getStepCounting() {
        return stepCounting;
    }

    public byte getTemperature() {
        return temperature;
    }

    public byte getVariability() {
        return variability;
    }

    public byte getVibration() {
        return vibration;
    }

    public byte getWomenHealth() {
        return womenHealth;
    }

    public void setBattery(byte battery) {
        this.battery = battery;
    }

    public void setBlood(byte blood) {
        this.blood = blood;
    }

    public void setChargingStatus(byte chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public void setCollectionInterval(String collectionInterval) {
        this.collectionInterval = collectionInterval;
    }

    public void setElectrocardiogram(byte electrocardiogram) {
        this.electrocardiogram = electrocardiogram;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array change this bean's HID
     * code.
     */
    public void setHID_CODE(byte[] HID_CODE) {
        this.HID_CODE = HID_CODE;
    }

    /**
     * The same reference rule applies to HID_MODE, whose bytes carry the mode layout described at
     * its field.
     */
    public void setHID_MODE(byte[] HID_MODE) {
        this.HID_MODE = HID_MODE;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHeartRate(byte heartRate) {
        this.heartRate = heartRate;
    }

    public void setMicrophone(byte microphone) {
        this.microphone = microphone;
    }

    public void setPressure(byte pressure) {
        this.pressure = pressure;
    }

    public void setSport(byte sport) {
        this.sport = sport;
    }

    public void setStepCounting(int stepCounting) {
        this.stepCounting = stepCounting;
    }

    public void setTemperature(byte temperature) {
        this.temperature = temperature;
    }

    public void setVariability(byte variability) {
        this.variability = variability;
    }

    public void setVibration(byte vibration) {
        this.vibration = vibration;
    }

    public void setWomenHealth(byte womenHealth) {
        this.womenHealth = womenHealth;
    }

    @Override
    public String toString() {
        // Version strings are wrapped in quotes, but collectionInterval is not. Unset arrays print
        // as null through Arrays.toString, and unset byte fields print as 0.
        return "SystemControlBean{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", battery=" + battery +
                ", chargingStatus=" + chargingStatus +
                ", collectionInterval=" + collectionInterval +
                ", HID_CODE=" + Arrays.toString(HID_CODE) +
                ", HID_MODE=" + Arrays.toString(HID_MODE) +
                ", heartRate=" + heartRate +
                ", blood=" + blood +
                ", variability=" + variability +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", womenHealth=" + womenHealth +
                ", vibration=" + vibration +
                ", electrocardiogram=" + electrocardiogram +
                ", microphone=" + microphone +
                ", sport=" + sport +
                ", stepCounting=" + stepCounting +
                '}';
    }



}
