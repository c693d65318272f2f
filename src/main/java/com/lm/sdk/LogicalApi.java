/*
 * Builds a day's sleep summary from stored sleep records, and separately estimates distance from a
 * step count. calculateSleep loads one date's records for a device address and runs a state
 * machine that finds one night-sleep span. It discards spans that are too short or badly placed,
 * then calls splitSleepDuration on the same records to find an afternoon nap and add it to the
 * night total. Record times are epoch seconds, so each clock check multiplies them by 1000 and
 * reads the hour in the system default time zone. Sleep type 0 is ignored, type 1 is treated as
 * awake and types above 1 as sleep.
 */
package com.lm.sdk;

import com.lm.sdk.mode.DistanceCaloriesBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.SleepBean;
import com.lm.sdk.utils.Logger;
import com.lm.sdk.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LogicalApi {

    /**
     * Uses the default locale and time zone; a new formatter is built on each call, so callers
     * never share one SimpleDateFormat.
     */
    public static String formatTime(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeInMillis));
    }

    /**
     * Returns four values: the hours and minutes of nap plus totalSleepTime, then the hours and
     * minutes of the nap alone. A nap starts on a sleep record at 12:00 to 15:59 and grows with
     * each later sleep record. Example: a nap from 13:00 to 13:45 is 2700 s, and with
     * totalSleepTime 25200 the result is {7, 45, 0, 45}. With no accepted nap the last two values
     * stay 0.
     */
    public static int[] splitSleepDuration(long sleepStartTime, long sleepEndTime, long totalSleepTime, List<HistoryDataBean> dataList) {
        Iterator<HistoryDataBean> iterator = dataList.iterator();
        long daySleepTime = 0;
        long lastTime = 0;
        long daySleepEndTime = 0;
        long daySleepStartTime = 0;
        int dsInt = 0;
        int dsMin = 0;
        boolean hasDaySleep = false;
        boolean hasStart = false;
        while (iterator.hasNext()) {
            HistoryDataBean historyDataBean = iterator.next();
            int sleepType = historyDataBean.getSleepType();
            // Once a nap is accepted every later record is skipped, so only the first qualifying
            // nap counts.
            if (sleepType == 0 || hasDaySleep) {
                continue;
            }
            if (!hasStart) {
                if (sleepType <= 1) {
                    continue;
                }
                LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(historyDataBean.getTime() * 1000L), ZoneId.systemDefault());
                // a day sleep has to begin between 12:00 and 15:59
                if (!(dateTime.getHour() >= 12 && dateTime.getHour() <= 15)) {
                    continue;
                }
                daySleepStartTime = historyDataBean.getTime();
                daySleepEndTime = historyDataBean.getTime();
                hasDaySleep = false;
                hasStart = true;
                lastTime = daySleepStartTime;
            } else {
                // a gap of 12 minutes or more drops the current candidate
                if (historyDataBean.getTime() - lastTime >= 720) {
                    hasStart = false;
                    continue;
                }
                lastTime = historyDataBean.getTime();
                if (sleepType > 1) {
                    daySleepEndTime = historyDataBean.getTime();
                } else if (daySleepEndTime - daySleepStartTime >= 1200) {
                    hasDaySleep = true;
                } else {
                    hasStart = false;
                }
            }
            if (hasDaySleep) {
                daySleepTime = daySleepEndTime - daySleepStartTime;
                // Integer division: 2700 s gives 0 hours and 45 minutes, and seconds under a full
                // minute are dropped.
                dsInt = (int) (daySleepTime / 3600);
                dsMin = (int) ((daySleepTime % 3600) / 60);
            }
        }
        long allSleepTime = daySleepTime + totalSleepTime;
        return new int[]{(int) (allSleepTime / 3600), (int) ((allSleepTime % 3600) / 60), dsInt, dsMin};
    }

    /**
     * Distance is steps times cm over 100, scaled by 0.37; the second bean value is that distance
     * times heightInCm times 0.87, over 1000. Example: 1000 steps with cm 170 and heightInCm 170
     * give 629.0 and about 93.03.
     */
    public static DistanceCaloriesBean calculateDistance(int stepCount, double cm, double heightInCm) {
        double distance = ((stepCount * cm) / 100.0d) * 0.37d;
        return new DistanceCaloriesBean(distance, ((heightInCm * distance) * 0.87d) / 1000.0d);
    }

    /**
     * Returns null when date is null or empty, after logging the stored record count. Otherwise
     * the bean holds the night span and its hour and minute split, the combined and nap totals
     * from splitSleepDuration, the time spent in each sleep type, and the kept records.
     */
    public static SleepBean calculateSleep(String date, String address, int unit) {
        DataApi mManager = DataApi.instance;
        Logger.show("数据总数", String.valueOf(mManager.getDaoSession().getHistoryDataBeanDao().count()));
        SleepBean sleepBean = new SleepBean();
        if (date == null || date.length() == 0) {
            return null;
        }
        long currentDayTimeInMillis = TimeUtils.string2Milliseconds(date, TimeUtils.YYYY_MM_DD_2);
        // The query window comes from TimeUtils for the parsed day, and only records for the given
        // address are returned.
        List<HistoryDataBean> taskHistoryDataBeans = mManager.queryHistoryData(TimeUtils.getDaySleepBeginAndEndTime(currentDayTimeInMillis)[0], TimeUtils.getDaySleepBeginAndEndTime(currentDayTimeInMillis)[1], address);
        List<HistoryDataBean> taskDayBeans = new ArrayList<>();
        boolean isDaySleep = false;
        boolean hasSleepStartTime = false;
        boolean hasFullDay = false;
        long lastTime = 0;
        long sleepStartTime = 0;
        long daySleepContinueTime = 0;
        long sleepEndTime = 0;
        for (int i = 0; i < taskHistoryDataBeans.size(); i++) {
            HistoryDataBean taskHistoryDataBean = taskHistoryDataBeans.get(i);
            formatTime(taskHistoryDataBean.getTime() * 1000L, "yyyy-MM-dd HH:mm");
            int sleepType = taskHistoryDataBean.getSleepType();
            // isDaySleep marks the night span as final; after that every remaining record is
            // skipped.
            if (sleepType == 0 || isDaySleep) {
                continue;
            }
            if (!hasSleepStartTime) {
                if (sleepType <= 1) {
                    continue;
                }
                LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(taskHistoryDataBean.getTime() * 1000L), ZoneId.systemDefault());
                // night sleep has to begin before 07:00 or from 20:00 on
                if (dateTime.getHour() > 6 && dateTime.getHour() < 20) {
                    continue;
                }
                // A new candidate restarts the kept list with its opening sleep record and clears
                // all counters.
                lastTime = taskHistoryDataBean.getTime();
                sleepEndTime = taskHistoryDataBean.getTime();
                taskDayBeans.clear();
                taskDayBeans.add(taskHistoryDataBean);
                isDaySleep = false;
                hasFullDay = false;
                hasSleepStartTime = true;
                sleepStartTime = lastTime;
                daySleepContinueTime = 0;
                continue;
            }
            // a gap of 13 minutes or more either ends the sleep in the morning or drops it
            if (taskHistoryDataBean.getTime() - lastTime >= 780) {
                // The record after the gap is kept. If the previous record fell between 04:00 and
                // 11:59, the span ends there; otherwise everything is reset.
                taskDayBeans.add(taskHistoryDataBean);
                LocalDateTime lastDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastTime * 1000L), ZoneId.systemDefault());
                if (lastDateTime.getHour() >= 4 && lastDateTime.getHour() <= 11) {
                    break;
                }
                taskDayBeans.clear();
                isDaySleep = false;
                hasSleepStartTime = false;
                hasFullDay = false;
                sleepStartTime = 0;
                daySleepContinueTime = 0;
                sleepEndTime = 0;
            }
            lastTime = taskHistoryDataBean.getTime();
            // During the first hour a single awake record drops the candidate. A non-awake record
            // 3600 s or more after the start marks the span as established.
            if (!hasFullDay) {
                if (sleepType != 1) {
                    if (taskHistoryDataBean.getTime() - sleepStartTime >= 3600) {
                        hasFullDay = true;
                    }
                    taskDayBeans.add(taskHistoryDataBean);
                    continue;
                }
                taskDayBeans.clear();
                isDaySleep = false;
                hasSleepStartTime = false;
                hasFullDay = false;
            } else {
                // Once the span is established, each non-awake record moves the end time and
                // breaks any run of awake records.
                if (sleepType != 1) {
                    sleepEndTime = taskHistoryDataBean.getTime();
                    taskDayBeans.add(taskHistoryDataBean);
                    daySleepContinueTime = 0;
                    continue;
                }
                boolean isNight = false;
                // Looks ahead through every remaining record for a sleep record before 12:00 or
                // after 18:59. If there is none, the awake record is kept and the span ends with
                // its current end time.
                for (int j2 = i + 1; j2 < taskHistoryDataBeans.size(); j2++) {
                    LocalDateTime instant = LocalDateTime.ofInstant(Instant.ofEpochMilli(taskHistoryDataBeans.get(j2).getTime() * 1000L), ZoneId.systemDefault());
                    if (taskHistoryDataBeans.get(j2).getSleepType() > 1 && (12 > instant.getHour() || instant.getHour() > 18)) {
                        isNight = true;
                    }
                }
                taskDayBeans.add(taskHistoryDataBean);
                if (!isNight) {
                    break;
                }
                daySleepContinueTime++;
                LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(taskHistoryDataBean.getTime() * 1000L), ZoneId.systemDefault());
                // number of awake records in a row that end the sleep
                int limitStart;
                // Example: a run of awake records at 03:00 needs 24 in a row to end the span,
                // while a run at 05:30 needs only 12.
                if (dateTime.getHour() >= 2 && dateTime.getHour() <= 4) {
                    limitStart = 24;
                } else {
                    limitStart = 12;
                }
                if (daySleepContinueTime < limitStart) {
                    continue;
                }
                // Between 04:00 and 11:59 the run ends the span: the trailing awake records just
                // added are removed, so the kept list stops at the last sleep data. Outside that
                // window the span is discarded.
                if (dateTime.getHour() >= 4 && dateTime.getHour() <= 11) {
                    for (int ii = 0; ii < limitStart; ii++) {
                        taskDayBeans.remove(taskDayBeans.size() - 1);
                    }
                    isDaySleep = true;
                    continue;
                }
                taskDayBeans.clear();
                isDaySleep = false;
                hasSleepStartTime = false;
                hasFullDay = false;
            }
            // Reached after a candidate is dropped, so the next span starts from zeroed times.
            lastTime = 0;
            sleepStartTime = 0;
            daySleepContinueTime = 0;
            sleepEndTime = 0;
        }
        // Example: a start at 23:10 and an end at 06:40 give 27000 s. Start hour 23 and end hour 6
        // pass the checks below, so the span is kept as 7 h 30 min.
        long allSleepTime = sleepEndTime - sleepStartTime;
        LocalDateTime startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(sleepStartTime * 1000L), ZoneId.systemDefault());
        LocalDateTime endTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(sleepEndTime * 1000L), ZoneId.systemDefault());
        // Spans under 7200 s are also discarded; discarding clears the record list and zeroes the
        // start time.
        if (allSleepTime >= 7200) {
            // sleep starting in the daytime or ending after noon is not a night sleep
            if ((startTime.getHour() >= 4 && startTime.getHour() <= 18)
                    || endTime.getHour() > 12 || endTime.getHour() < 4) {
                taskDayBeans.clear();
                sleepStartTime = 0;
            }
        } else {
            taskDayBeans.clear();
            sleepStartTime = 0;
        }
        // Passes the whole day's records, not just the kept span, so the nap search can see
        // afternoon data.
        int[] sleepTime = splitSleepDuration(sleepStartTime, sleepEndTime, allSleepTime, taskHistoryDataBeans);
        int sleepTimeHour = (int) (allSleepTime / 3600);
        int sleepTimeMin = (int) ((allSleepTime % 3600) / 60);
        long shlTime = 0;
        long qxTime = 0;
        long zxTime = 0;
        long sdTime = 0;
        // Index 0 is the opening record and is skipped. Each later record adds 300 s to the total
        // for its type, so 12 records of type 2 give 3600 s for setLowTime. Types outside 1 to 4
        // add nothing.
        for (int i = 1; i < taskDayBeans.size(); i++) {
            switch (taskDayBeans.get(i).getSleepType()) {
                case 1:
                    qxTime += 300;
                    break;
                case 2:
                    shlTime += 300;
                    break;
                case 3:
                    zxTime += 300;
                    break;
                case 4:
                    sdTime += 300;
                    break;
            }
        }
        sleepBean.setSleepHours(sleepTimeHour);
        sleepBean.setSleepMinutes(sleepTimeMin);
        sleepBean.setAllHours(sleepTime[0]);
        sleepBean.setAllMinutes(sleepTime[1]);
        sleepBean.setHours(sleepTime[2]);
        sleepBean.setMinutes(sleepTime[3]);
        sleepBean.setStartTime(sleepStartTime);
        sleepBean.setEndTime(sleepEndTime);
        sleepBean.setHighTime(zxTime);
        sleepBean.setLowTime(shlTime);
        sleepBean.setYdTime(sdTime);
        sleepBean.setQxTime(qxTime);
        sleepBean.setHistoryDataBeanList(taskDayBeans);
        return sleepBean;
    }

}
