// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.bean;

import java.util.ArrayList;
import java.util.List;

/** One night's sleep; times in unix seconds, durations in seconds. Stage types: 1 deep, 2 light, 3 awake, 4 REM. */
public class SleepDisplay {
    public static class SleepDataBean {
        private int type;
        private long sleepStart;
        private long sleepEnd;

        public SleepDataBean() {
        }

        public SleepDataBean(int type, long sleepStart, long sleepEnd) {
            this.type = type;
            this.sleepStart = sleepStart;
            this.sleepEnd = sleepEnd;
        }

        public int getType() {
            return type;
        }

        public long getSleepStart() {
            return sleepStart;
        }

        public long getSleepEnd() {
            return sleepEnd;
        }
    }

    private long id;
    private String address;
    private int sleepTime, wakeTime, totalSleepDuration, deepSleepDuration, shallowSleepDuration, awakeDuration,
            rapidDuration, wakingCount, totalDays;
    private List<SleepDataBean> list = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(int wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getTotalSleepDuration() {
        return totalSleepDuration;
    }

    public void setTotalSleepDuration(int totalSleepDuration) {
        this.totalSleepDuration = totalSleepDuration;
    }

    public int getDeepSleepDuration() {
        return deepSleepDuration;
    }

    public void setDeepSleepDuration(int deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public int getShallowSleepDuration() {
        return shallowSleepDuration;
    }

    public void setShallowSleepDuration(int shallowSleepDuration) {
        this.shallowSleepDuration = shallowSleepDuration;
    }

    public int getAwakeDuration() {
        return awakeDuration;
    }

    public void setAwakeDuration(int awakeDuration) {
        this.awakeDuration = awakeDuration;
    }

    public int getRapidDuration() {
        return rapidDuration;
    }

    public void setRapidDuration(int rapidDuration) {
        this.rapidDuration = rapidDuration;
    }

    public int getWakingCount() {
        return wakingCount;
    }

    public void setWakingCount(int wakingCount) {
        this.wakingCount = wakingCount;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public List<SleepDataBean> getList() {
        return list;
    }

    public void setList(List<SleepDataBean> list) {
        this.list = list;
    }
}
