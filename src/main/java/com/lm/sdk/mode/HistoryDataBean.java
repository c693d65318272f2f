/*
 * Holds one history record as handed to IHistoryListener.progress. It also stores the record's
 * packet position, indexNumber out of totalNumber, and optional RR-interval bytes. A record is
 * built either empty and filled through setters, or all at once through the full constructor. Both
 * paths set the same fields, and neither checks ranges or whether the fields agree with each
 * other. toString prints every field and lists rrBytes element by element.
 */
package com.lm.sdk.mode;

import java.util.Arrays;

public class HistoryDataBean {


    /**
     * id is a boxed Long, so it can be null, while every other numeric field is a primitive that
     * defaults to 0.
     */
    private Long id;
    private String mac;//mac地址
    /**
     * Nothing here keeps indexNumber within totalNumber; setters accept any long, negative values
     * included.
     */
    private long totalNumber;//总包数
    private long indexNumber;//第几包数据
    private long time;//时间
    private int stepCount;//步数
    private int heartRate;//心率
    private int bloodOxygen;//血氧
    private int heartRateVariability;//心率变异性
    private int stressIndex;//压力
    private int temperature;//体温
    private int exerciseIntensity;//运动强度
    private int sleepType;//睡眠状态
    private int reserve;//备注
    /**
     * rrCount is stored apart from rrBytes, and nothing ties it to rrBytes.length, so the two can
     * disagree.
     */
    private int rrCount;//rr包个数
    private byte[] rrBytes;//rr的数据

    /**
     * Leaves id, mac and rrBytes null and every primitive field at 0 until its setter is called.
     */
    public HistoryDataBean() {

    }

    /**
     * Arguments follow field declaration order. Most are ints, so swapping two of them, such as
     * heartRate and bloodOxygen, still compiles and silently stores the wrong values.
     */
    public HistoryDataBean(Long id, String mac, long totalNumber, long indexNumber, long time, int stepCount, int heartRate, int bloodOxygen, int heartRateVariability, int stressIndex, int temperature, int exerciseIntensity, int sleepType, int reserve, int rrCount, byte[] rrBytes) {
        this.id = id;
        this.mac = mac;
        this.totalNumber = totalNumber;
        this.indexNumber = indexNumber;
        this.time = time;
        this.stepCount = stepCount;
        this.heartRate = heartRate;
        this.bloodOxygen = bloodOxygen;
        this.heartRateVariability = heartRateVariability;
        this.stressIndex = stressIndex;
        this.temperature = temperature;
        this.exerciseIntensity = exerciseIntensity;
        this.sleepType = sleepType;
        this.reserve = reserve;
        this.rrCount = rrCount;
        // Stores the caller's array reference, not a copy, so later writes to that array show
        // through getRrBytes.
        this.rrBytes = rrBytes;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public int getExerciseIntensity() {
        return exerciseIntensity;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHeartRateVariability() {
        return heartRateVariability;
    }

    /**
     * Returns null on a bean made with the no-arg constructor unless setId was called, so unboxing
     * it into a long would throw.
     */
    public Long getId() {
        return id;
    }

    public long getIndexNumber() {
        return indexNumber;
    }

    public String getMac() {
        return mac;
    }

    public int getReserve() {
        return reserve;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes this bean's data.
     */
    public byte[] getRrBytes() {
        return rrBytes;
    }

    public int getRrCount() {
        return rrCount;
    }

    public int getSleepType() {
        return sleepType;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getStressIndex() {
        return stressIndex;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTime() {
        return time;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setExerciseIntensity(int exerciseIntensity) {
        this.exerciseIntensity = exerciseIntensity;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateVariability(int heartRateVariability) {
        this.heartRateVariability = heartRateVariability;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndexNumber(long indexNumber) {
        this.indexNumber = indexNumber;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setRrBytes(byte[] rrBytes) {
        this.rrBytes = rrBytes;
    }

    public void setRrCount(int rrCount) {
        this.rrCount = rrCount;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStressIndex(int stressIndex) {
        this.stressIndex = stressIndex;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Override
    public String toString() {
        // mac is wrapped in quotes, so an unset mac prints as 'null'. Arrays.toString prints null
        // for a missing rrBytes and [1, -2] for the two bytes 0x01 and 0xFE, because bytes are
        // signed.
        return "HistoryDataBean{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", totalNumber=" + totalNumber +
                ", indexNumber=" + indexNumber +
                ", time=" + time +
                ", stepCount=" + stepCount +
                ", heartRate=" + heartRate +
                ", bloodOxygen=" + bloodOxygen +
                ", heartRateVariability=" + heartRateVariability +
                ", stressIndex=" + stressIndex +
                ", temperature=" + temperature +
                ", exerciseIntensity=" + exerciseIntensity +
                ", sleepType=" + sleepType +
                ", reserve=" + reserve +
                ", rrCount=" + rrCount +
                ", rrBytes=" + Arrays.toString(rrBytes) +
                '}';
    }
}
