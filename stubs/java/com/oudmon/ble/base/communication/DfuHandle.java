// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication;

import android.os.Handler;
import android.os.Looper;

import com.oudmon.ble.base.bluetooth.BleOperateManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import standin.ring.StandInRing;

/** Firmware upgrade in four stages: 1 start, 2 init, 3 packets sent, 4 checked. Status 0 is success. */
public class DfuHandle {
    public interface IOpResult {
        void onActionResult(int stage, int status);

        void onProgress(int progress);
    }

    private static final DfuHandle instance = new DfuHandle();
    private static final int PACKET = 240;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IOpResult result;
    private File file;
    private byte[] image;

    public static DfuHandle getInstance() {
        return instance;
    }

    public void initCallback() {
        result = null;
        image = null;
    }

    public boolean checkFile(String path) {
        file = new File(path);
        try {
            image = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            image = null;
        }
        return image != null && image.length > 0;
    }

    public void start(IOpResult result) {
        this.result = result;
        StandInRing ring = BleOperateManager.ring();
        boolean ok = ring != null && ring.otaBegin(ring.mac);
        report(1, ok ? 0 : 1);
    }

    public void init() {
        report(2, BleOperateManager.ring() != null ? 0 : 1);
    }

    public void sendPacket() {
        StandInRing ring = BleOperateManager.ring();
        if (ring == null) {
            report(3, 1);
            return;
        }
        for (int off = 0; off < image.length; off += PACKET) {
            ring.otaWrite(Arrays.copyOfRange(image, off, Math.min(image.length, off + PACKET)));
            int progress = Math.min(image.length, off + PACKET) * 100 / image.length;
            handler.post(() -> result.onProgress(progress));
        }
        report(3, 0);
    }

    public void check() {
        StandInRing ring = BleOperateManager.ring();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        boolean ok = ring != null && ring.otaEnd(dot > 0 ? name.substring(0, dot) : name);
        report(4, ok ? 0 : 1);
    }

    public void endAndRelease() {
        result = null;
        image = null;
    }

    private void report(int stage, int status) {
        IOpResult r = result;
        handler.post(() -> {
            if (r != null) {
                r.onActionResult(stage, status);
            }
        });
    }
}
