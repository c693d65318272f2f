// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.file;

import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.bluetooth.BleOperateManager;
import com.oudmon.ble.base.communication.dfu_temperature.TemperatureEntity;

import standin.ring.StandInRing;

/** File transfers from the ring; the callbacks go to the one registered ICallback. */
public class FileHandle {
    private static final FileHandle instance = new FileHandle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ICallback callback;
    private boolean registered;

    public static FileHandle getInstance() {
        return instance;
    }

    public void registerCallback(ICallback callback) {
        this.callback = callback;
    }

    public void initRegister() {
        registered = true;
    }

    /** The temperature series of today and the days before, one entity per day, 30-minute values. */
    public void startObtainTemperatureSeries(int days) {
        StandInRing ring = BleOperateManager.ring();
        if (ring == null || !registered || callback == null) {
            return;
        }
        for (int d = 0; d <= days; d++) {
            float[] values = new float[48];
            int[] counts = new int[48];
            long start = ring.dayStartSec(d);
            for (StandInRing.Record r : ring.day(d)) {
                int slot = (int) ((r.time - start) / 1800);
                if (r.temperature > 0) {
                    values[slot] += r.temperature / 100f;
                    counts[slot]++;
                }
            }
            for (int i = 0; i < values.length; i++) {
                values[i] = counts[i] == 0 ? 0 : values[i] / counts[i];
            }
            TemperatureEntity entity = new TemperatureEntity(d, 30, values);
            handler.post(() -> callback.onUpdateTemperature(entity));
        }
    }
}
