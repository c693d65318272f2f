// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.bean.SleepDisplay;
import com.oudmon.ble.base.bluetooth.BleOperateManager;
import com.oudmon.ble.base.util.SleepAnalyzerUtils;

import java.util.ArrayList;
import java.util.List;

import standin.ring.StandInRing;

/** Bulk reads: sleep, naps, sitting, hourly blood oxygen. */
public class LargeDataHandler {
    /** A daytime nap: start and end in unix seconds, stages of d minutes each. */
    public static class NapRsp {
        public static class Stage {
            public int d;
            public int t;
        }

        public int lunchSt;
        public int lunchEt;
        public List<Stage> list = new ArrayList<>();
    }

    public static class LongSitRsp {
        public int index;
        public List<NapRsp.Stage> list = new ArrayList<>();
    }

    /** One day of hourly blood oxygen, from unix_time (the day's first second). */
    public static class BloodOxygenEntity {
        public List<Integer> minArray = new ArrayList<>();
        public List<Integer> maxArray = new ArrayList<>();
        public long unix_time;
    }

    private static final LargeDataHandler instance = new LargeDataHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled;

    public static LargeDataHandler getInstance() {
        return instance;
    }

    public void initEnable() {
        enabled = true;
    }

    private StandInRing ring() {
        return enabled ? BleOperateManager.ring() : null;
    }

    /** Today's night sleep, and no nap: the stand-in ring records none. */
    public void syncSleepList(int key, ILargeDataResponse<SleepDisplay> sleep, ILargeDataResponse<NapRsp> nap) {
        StandInRing ring = ring();
        if (ring == null) {
            return;
        }
        SleepDisplay display = SleepAnalyzerUtils.night(ring, 0, ring.mac);
        handler.post(() -> {
            sleep.parseData(display);
            nap.parseData(null);
        });
    }

    public void syncSleepListIndianDemand(int daysAgo, ILargeDataResponse<SleepDisplay> sleep) {
        StandInRing ring = ring();
        if (ring == null) {
            return;
        }
        SleepDisplay display = SleepAnalyzerUtils.night(ring, daysAgo, ring.mac);
        handler.post(() -> sleep.parseData(display));
    }

    /** Sitting periods are not recorded by the stand-in ring: an empty day. */
    public void syncLongSitList(int index, ILargeDataResponse<LongSitRsp> response) {
        if (ring() == null) {
            return;
        }
        LongSitRsp rsp = new LongSitRsp();
        rsp.index = index;
        handler.post(() -> response.parseData(rsp));
    }

    public void syncBloodOxygenWithCallback(ILargeDataResponse<List<BloodOxygenEntity>> response) {
        StandInRing ring = ring();
        if (ring == null) {
            return;
        }
        List<BloodOxygenEntity> days = new ArrayList<>();
        for (int d = 6; d >= 0; d--) {
            BloodOxygenEntity day = new BloodOxygenEntity();
            day.unix_time = ring.dayStartSec(d);
            int[] min = new int[24];
            int[] max = new int[24];
            for (StandInRing.Record r : ring.day(d)) {
                int h = (int) ((r.time - day.unix_time) / 3600);
                if (r.bloodOxygen > 0) {
                    min[h] = min[h] == 0 ? r.bloodOxygen : Math.min(min[h], r.bloodOxygen);
                    max[h] = Math.max(max[h], r.bloodOxygen);
                }
            }
            for (int h = 0; h < 24; h++) {
                day.minArray.add(min[h]);
                day.maxArray.add(max[h]);
            }
            days.add(day);
        }
        handler.post(() -> response.parseData(days));
    }
}
