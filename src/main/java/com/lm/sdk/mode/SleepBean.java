/*
 * Carries a sleep summary: three hour/minute pairs, four long values with odd names, start and end
 * times, and a list of HistoryDataBean records. No computation happens here. Each setter stores
 * its value as given, so minutes are not capped at 59 or carried into hours. Nothing keeps the
 * totals, the start and end times, or the list consistent with one another.
 */
package com.lm.sdk.mode;

import java.util.List;

public class SleepBean {
    /**
     * These fields are package-private, so code in the same package can read or write them
     * directly, bypassing the setters. All start at 0.
     */
    int hours = 0;
    int minutes = 0;
    int allHours = 0;
    int allMinutes = 0;
    int sleepHours = 0;
    int sleepMinutes = 0;
    long highTime = 0;
    long lowTime = 0;
    long ydTime = 0;
    long qxTime = 0;
    long startTime = 0;
    long endTime = 0;
    /**
     * The list stays null until setHistoryDataBeanList is called; callers must check for null
     * before iterating.
     */
    private List<HistoryDataBean> historyDataBeanList;

    public int getAllHours() {
        return allHours;
    }

    public int getAllMinutes() {
        return allMinutes;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getHighTime() {
        return highTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing records through it changes
     * this bean.
     */
    public List<HistoryDataBean> getHistoryDataBeanList() {
        return historyDataBeanList;
    }

    public int getHours() {
        return hours;
    }

    public long getLowTime() {
        return lowTime;
    }

    public int getMinutes() {
        return minutes;
    }

    public long getQxTime() {
        return qxTime;
    }

    public int getSleepHours() {
        return sleepHours;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getYdTime() {
        return ydTime;
    }

    public void setAllHours(int allHours) {
        this.allHours = allHours;
    }

    public void setAllMinutes(int allMinutes) {
        this.allMinutes = allMinutes;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHighTime(long highTime) {
        this.highTime = highTime;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up through
     * getHistoryDataBeanList.
     */
    public void setHistoryDataBeanList(List<HistoryDataBean> historyDataBeanList) {
        this.historyDataBeanList = historyDataBeanList;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setLowTime(long lowTime) {
        this.lowTime = lowTime;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setQxTime(long qxTime) {
        this.qxTime = qxTime;
    }

    public void setSleepHours(int sleepHours) {
        this.sleepHours = sleepHours;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setYdTime(long ydTime) {
        this.ydTime = ydTime;
    }
}
