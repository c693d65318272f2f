/*
 * Holds one row of DAY_LAST_BEAN as DayLastBeanDao reads and writes it. The id stays null until an
 * insert, when the DAO sets it to the new row id. date and mac may be null, matching their
 * nullable columns, and the five ints start at 0.
 */
package com.lm.sdk.mode;

/**
 * One device's daily extremes, one row per date and MAC.
 */
public class DayLastBean {
    /**
     * Boxed so that null can mean not yet stored; DayLastBeanDao.hasKey tests exactly this.
     */
    private Long id;
    private String date;//日期
    private String mac;//mac地址
    private int highBloodOxygen;//最高血氧
    private int lowBloodOxygen;//最低血氧
    private int highHeartRate;//最高心率
    private int lowHeartRate;//最低心率
    private int stepCount;//步数

    /**
     * For a bean filled through setters before its first insert.
     */
    public DayLastBean() {
    }

    /**
     * The arguments follow the table's column order, which DayLastBeanDao.readEntity relies on
     * when it passes cursor values by position.
     */
    public DayLastBean(Long id, String date, String mac, int highBloodOxygen, int lowBloodOxygen, int highHeartRate, int lowHeartRate, int stepCount) {
        this.id = id;
        this.date = date;
        this.mac = mac;
        this.highBloodOxygen = highBloodOxygen;
        this.lowBloodOxygen = lowBloodOxygen;
        this.highHeartRate = highHeartRate;
        this.lowHeartRate = lowHeartRate;
        this.stepCount = stepCount;
    }

    public Long getId() {
        return id;
    }

    /**
     * Set by the DAO after an insert; setting it by hand makes a later update or delete target the
     * row with that id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHighBloodOxygen() {
        return highBloodOxygen;
    }

    public void setHighBloodOxygen(int highBloodOxygen) {
        this.highBloodOxygen = highBloodOxygen;
    }

    public int getLowBloodOxygen() {
        return lowBloodOxygen;
    }

    public void setLowBloodOxygen(int lowBloodOxygen) {
        this.lowBloodOxygen = lowBloodOxygen;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
