// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.util;

import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.bean.SleepDisplay;
import com.oudmon.ble.base.bluetooth.BleOperateManager;
import com.oudmon.ble.base.communication.ILargeDataResponse;

import java.util.List;

import standin.ring.StandInRing;

/** Builds a night's sleep from the ring's 5-minute records. */
public class SleepAnalyzerUtils {
    private static final SleepAnalyzerUtils instance = new SleepAnalyzerUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SleepAnalyzerUtils getInstance() {
        return instance;
    }

    /** The night that ends on the day daysAgo back: from 18:00 of the day before to 12:00. */
    public void syncSleepReturnSleepDisplay(String mac, int daysAgo, ILargeDataResponse<SleepDisplay> response) {
        StandInRing ring = BleOperateManager.ring();
        if (ring == null) {
            return;
        }
        SleepDisplay display = night(ring, daysAgo, mac);
        handler.post(() -> response.parseData(display));
    }

    public static SleepDisplay night(StandInRing ring, int daysAgo, String mac) {
        long end = ring.dayStartSec(daysAgo) + 12 * 3600;
        long start = end - 18 * 3600;
        SleepDisplay display = new SleepDisplay();
        display.setAddress(mac);
        display.setTotalDays(1);
        List<SleepDisplay.SleepDataBean> list = display.getList();
        for (StandInRing.Record r : ring.history) {
            if (r.time < start || r.time >= end || r.sleepType < 2 && list.isEmpty() || r.sleepType == 0) {
                continue;
            }
            // lm stages (1 awake, 2 light, 3 deep, 4 REM) to the SDK's (3 awake, 2 light, 1 deep, 4 REM)
            int type = r.sleepType == 1 ? 3 : r.sleepType == 3 ? 1 : r.sleepType;
            SleepDisplay.SleepDataBean last = list.isEmpty() ? null : list.get(list.size() - 1);
            if (last != null && last.getType() == type && last.getSleepEnd() == r.time) {
                list.set(list.size() - 1, new SleepDisplay.SleepDataBean(type, last.getSleepStart(), r.time + 300));
            } else {
                list.add(new SleepDisplay.SleepDataBean(type, r.time, r.time + 300));
                if (type == 3) {
                    display.setWakingCount(display.getWakingCount() + 1);
                }
            }
            if (type == 1) display.setDeepSleepDuration(display.getDeepSleepDuration() + 300);
            if (type == 2) display.setShallowSleepDuration(display.getShallowSleepDuration() + 300);
            if (type == 3) display.setAwakeDuration(display.getAwakeDuration() + 300);
            if (type == 4) display.setRapidDuration(display.getRapidDuration() + 300);
        }
        if (!list.isEmpty()) {
            display.setSleepTime((int) list.get(0).getSleepStart());
            display.setWakeTime((int) list.get(list.size() - 1).getSleepEnd());
            display.setTotalSleepDuration(display.getDeepSleepDuration() + display.getShallowSleepDuration() + display.getRapidDuration());
            display.setId(display.getSleepTime());
        }
        return display;
    }
}
