// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.bluetooth.BleOperateManager;
import com.oudmon.ble.base.communication.req.BaseReqCmd;
import com.oudmon.ble.base.communication.req.BloodOxygenSettingReq;
import com.oudmon.ble.base.communication.req.HRVReq;
import com.oudmon.ble.base.communication.req.HeartRateSettingReq;
import com.oudmon.ble.base.communication.req.HrvSettingReq;
import com.oudmon.ble.base.communication.req.PressureReq;
import com.oudmon.ble.base.communication.req.PressureSettingReq;
import com.oudmon.ble.base.communication.req.ReadDetailSportDataReq;
import com.oudmon.ble.base.communication.req.ReadHeartRateReq;
import com.oudmon.ble.base.communication.req.RestoreKeyReq;
import com.oudmon.ble.base.communication.req.SetTimeReq;
import com.oudmon.ble.base.communication.req.SimpleKeyReq;
import com.oudmon.ble.base.communication.rsp.BaseRspCmd;
import com.oudmon.ble.base.communication.rsp.BatteryRsp;
import com.oudmon.ble.base.communication.rsp.HRVRsp;
import com.oudmon.ble.base.communication.rsp.HRVSettingRsp;
import com.oudmon.ble.base.communication.rsp.PressureRsp;
import com.oudmon.ble.base.communication.rsp.ReadDetailSportDataRsp;
import com.oudmon.ble.base.communication.rsp.ReadHeartRateRsp;
import com.oudmon.ble.base.communication.rsp.SetTimeRsp;
import com.oudmon.ble.base.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.ring.StandInRing;

/** Sends a request to the linked ring; the answer comes back on the main thread. Unlinked, nothing answers. */
public class CommandHandle {
    private static final CommandHandle instance = new CommandHandle();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CommandHandle getInstance() {
        return instance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void executeReqCmd(BaseReqCmd req, ICommandResponse response) {
        StandInRing ring = BleOperateManager.ring();
        if (ring == null) {
            return;
        }
        BaseRspCmd rsp = answer(ring, req);
        if (rsp != null && response != null) {
            handler.post(() -> response.onDataResponse(rsp));
        }
    }

    private static BaseRspCmd answer(StandInRing ring, BaseReqCmd req) {
        if (req instanceof SimpleKeyReq && ((SimpleKeyReq) req).key == 3) {
            return new BatteryRsp(0, ring.charging == 0 ? ring.battery : 100);
        } else if (req instanceof RestoreKeyReq) {
            ring.factoryReset();
            return new BaseRspCmd();
        } else if (req instanceof SetTimeReq) {
            ring.clockOffsetMs = ((SetTimeReq) req).offset * 1000L;
            SetTimeRsp rsp = new SetTimeRsp();
            rsp.mSupportHrv = true;
            rsp.mSupportTemperature = true;
            rsp.mSupportBloodOxygen = true;
            rsp.mSupportBloodPressure = false;
            return rsp;
        } else if (req instanceof HrvSettingReq) {
            Boolean enable = ((HrvSettingReq) req).enable;
            if (enable != null) {
                ring.hrvMonitoring = enable;
            }
            return new HRVSettingRsp(ring.hrvMonitoring);
        } else if (req instanceof PressureSettingReq) {
            ring.pressureMonitoring = ((PressureSettingReq) req).enable;
            return new BaseRspCmd();
        } else if (req instanceof HeartRateSettingReq) {
            ring.heartMonitoring = ((HeartRateSettingReq) req).enable;
            ring.heartInterval = ((HeartRateSettingReq) req).interval;
            return new BaseRspCmd();
        } else if (req instanceof BloodOxygenSettingReq) {
            ring.bloodOxygenMonitoring = ((BloodOxygenSettingReq) req).enable;
            return new BaseRspCmd();
        } else if (req instanceof ReadHeartRateReq) {
            int daysAgo = daysAgo(ring, ((ReadHeartRateReq) req).time);
            return new ReadHeartRateRsp(slots(ring, daysAgo, 288, 0));
        } else if (req instanceof HRVReq) {
            int daysAgo = ((HRVReq) req).daysAgo;
            return new HRVRsp(slots(ring, daysAgo, 48, 1), 30, new DateUtil(ring.dayStartSec(daysAgo)));
        } else if (req instanceof PressureReq) {
            int daysAgo = ((PressureReq) req).daysAgo;
            return new PressureRsp(slots(ring, daysAgo, 48, 2), new DateUtil(ring.dayStartSec(daysAgo)));
        } else if (req instanceof ReadDetailSportDataReq) {
            return new ReadDetailSportDataRsp(steps(ring, ((ReadDetailSportDataReq) req).daysAgo));
        }
        return new BaseRspCmd();
    }

    private static int daysAgo(StandInRing ring, long sec) {
        for (int d = 0; d < 30; d++) {
            if (sec >= ring.dayStartSec(d)) {
                return d;
            }
        }
        return 30;
    }

    /** One value (0 heart rate, 1 HRV, 2 stress) per slot of the day, the last record in each slot. */
    private static byte[] slots(StandInRing ring, int daysAgo, int count, int what) {
        byte[] out = new byte[count];
        long start = ring.dayStartSec(daysAgo);
        int slotSec = 86400 / count;
        for (StandInRing.Record r : ring.day(daysAgo)) {
            int v = what == 0 ? r.heartRate : what == 1 ? r.hrv : r.stress;
            out[(int) ((r.time - start) / slotSec)] = (byte) v;
        }
        return out;
    }

    private static List<ReadDetailSportDataRsp.BleStepDetails> steps(StandInRing ring, int daysAgo) {
        int[] slots = new int[96];
        long start = ring.dayStartSec(daysAgo);
        for (StandInRing.Record r : ring.day(daysAgo)) {
            slots[(int) ((r.time - start) / 900)] += r.steps;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start * 1000);
        List<ReadDetailSportDataRsp.BleStepDetails> out = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] > 0) {
                out.add(new ReadDetailSportDataRsp.BleStepDetails(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                        c.get(Calendar.DAY_OF_MONTH), i, slots[i], 0));
            }
        }
        return out;
    }
}
