// Stand-in for the smart ring itself (a device): its own state (battery, clock, versions, wear,
// the measurement in progress, stored 5-minute history records). It answers the lm byte commands
// that com.lm.sdk.BLEService hands it (deviceType 0) and what the com.oudmon stand-in asks it
// (deviceType 1), each reply computed from that state and the command.
package standin.ring;

import android.os.Handler;
import android.os.Looper;

import com.lm.sdk.BLEService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class StandInRing implements BLEService.RingLink {
    private static StandInRing current;

    /** Puts the ring within reach: the lm transport and the oudmon SDK stand-in find it here. */
    public static StandInRing install(StandInRing ring) {
        current = ring;
        BLEService.ringLink = ring;
        return ring;
    }

    public static StandInRing current() {
        return current;
    }

    /** One 5-minute history record as the ring stores it. */
    public static class Record {
        public long time;            // unix seconds
        public int steps, heartRate, bloodOxygen, hrv, stress, temperature /* °C × 100 */, intensity, sleepType;
        public int[] rr;
    }

    /** What a deviceType 1 manual measurement reports each second. */
    public interface Sample {
        void onSample(int errCode, int value, int rri);
    }

    public final String mac;
    public String name = "Syrozo Ring";
    public String firmwareVersion = "Z3K_V1.0.0";
    public String hardwareVersion = "Z3K_HW0001";
    public int battery = 80;
    public int charging = 0;            // 0 not charging, 1 charging, 2 full
    public long clockOffsetMs = 0;      // ring clock minus phone clock
    public boolean worn = true;
    public int heartRate = 72, bloodOxygen = 98, hrv = 45, stress = 30, temperature = 3650, stepsToday = 0;
    public int collectionMinutes = 5;
    /** Background monitoring the oudmon SDK switches on and off. */
    public boolean hrvMonitoring, pressureMonitoring, heartMonitoring, bloodOxygenMonitoring;
    public int heartInterval = 5;
    public final List<Record> history = new ArrayList<>();
    /** Records already handed out by a "new records only" read. */
    private int delivered = 0;
    /** The measurement in progress: its command (0x31, 0x32, or 1..3 for the oudmon manual modes). */
    public int measuring = 0;
    public int measureElapsed = 0;
    /** Firmware upload in progress (OTA): bytes received and the image's length. */
    private final ByteArrayOutputStream otaImage = new ByteArrayOutputStream();
    private boolean linked;
    private BLEService.Notify notify;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public StandInRing(String mac) {
        this.mac = mac;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    public boolean isLinked() {
        return linked;
    }

    /** Stores count 5-minute records from startSec on, from the ring's current readings. */
    public void recordHistory(long startSec, int count) {
        // Records are not measured; every value comes from the ring's current fields and the
        // record's position. For example, a worn ring with heartRate 72 and record i = 6 at 23:00
        // is night (before 07:00 or from 22:00). It gets 72 − 8 + 6 % 5 = 65 bpm, sleepType 2 + 6
        // % 3 = 2 and 0 steps.
        for (int i = 0; i < count; i++) {
            Record r = new Record();
            r.time = startSec + i * 300L;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(r.time * 1000);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            boolean night = hour < 7 || hour >= 22;
            r.sleepType = !worn ? 0 : night ? 2 + (i % 3) : 1;
            r.heartRate = worn ? heartRate + (night ? -8 : 0) + i % 5 : 0;
            r.bloodOxygen = worn ? bloodOxygen - i % 2 : 0;
            r.hrv = worn ? hrv + (night ? 10 : 0) - i % 4 : 0;
            r.stress = worn ? stress : 0;
            r.temperature = worn ? temperature : 0;
            r.steps = night ? 0 : 40 + 7 * (i % 6);
            r.intensity = r.steps > 60 ? 2 : r.steps > 0 ? 1 : 0;
            r.rr = new int[r.heartRate > 0 ? 4 : 0];
            Arrays.fill(r.rr, r.heartRate > 0 ? 60000 / r.heartRate : 0);
            stepsToday += r.steps;
            history.add(r);
        }
    }

    /** Factory reset: history, counters and name go back to the state the ring left the factory in. */
    public void factoryReset() {
        history.clear();
        delivered = 0;
        stepsToday = 0;
        name = "Syrozo Ring";
        collectionMinutes = 5;
        stopMeasuring();
    }

    // ---- the lm link (deviceType 0) ----

    @Override
    public boolean connect(String mac, BLEService.Notify notify) {
        if (!this.mac.equalsIgnoreCase(mac)) {
            return false;
        }
        this.notify = notify;
        linked = true;
        return true;
    }

    @Override
    public void disconnect() {
        linked = false;
        stopMeasuring();
    }

    @Override
    public void write(byte[] data) {
        if (!linked || data.length < 3) {
            return; // HELLO and the DFU switch carry no command byte
        }
        byte seq = data[1];
        int cmd = data[2] & 0xFF;
        byte[] p = Arrays.copyOfRange(data, 3, data.length);
        switch (cmd) {
            case 0x10:
                if (p.length >= 9) {
                    clockOffsetMs = le(p, 1, 8) - System.currentTimeMillis();
                    send(seq, 0x10, 0);
                } else {
                    send(seq, 0x10, 1, cat(le8(now()), new byte[]{8}));
                }
                break;
            case 0x11:
                send(seq, 0x11, 0, ascii10(p.length > 0 && p[0] != 0 ? hardwareVersion : firmwareVersion));
                break;
            case 0x12:
                send(seq, 0x12, 0, new byte[]{(byte) batteryCode()});
                break;
            case 0x31:
                if (p.length == 0) {
                    stopMeasuring();
                    send(seq, 0x31, 4);
                } else {
                    startLmMeasure(seq, 0x31, p[1] & 0xFF);
                }
                break;
            case 0x32:
                if (measuring == 0x32) {
                    stopMeasuring();
                    send(seq, 0x32, 6);
                } else {
                    startLmMeasure(seq, 0x32, 30);
                }
                break;
            case 0x34:
                send(seq, 0x34, 0, worn ? cat(new byte[]{1}, le2(temperature)) : new byte[]{0});
                break;
            case 0x35:
                send(seq, 0x35, 0, le2(stepsToday));
                break;
            case 0x36:
                if (p.length == 0) {
                    factoryReset();
                    send(seq, 0x36, 3);
                } else {
                    sendHistory(seq, p[0] == 1);
                }
                break;
            case 0x37:
                systemControl(seq, p);
                break;
            default:
                break;
        }
    }

    private int batteryCode() {
        return charging == 1 ? 101 : charging == 2 ? 102 : battery;
    }

    private void systemControl(byte seq, byte[] p) {
        if (p.length > 0 && (p[0] & 0xFF) == 0xA0) {
            byte[] b = new byte[60];
            System.arraycopy(ascii10(firmwareVersion), 0, b, 0, 10);
            System.arraycopy(ascii10(hardwareVersion), 0, b, 10, 10);
            b[20] = (byte) battery;
            b[21] = (byte) charging;
            System.arraycopy(le4(collectionMinutes), 0, b, 22, 4);
            System.arraycopy(le2(stepsToday), 0, b, 26, 2);
            Arrays.fill(b, 50, 60, (byte) 1); // every feature present
            send(seq, 0x37, 0xA0, b);
        } else if (p.length > 1 && p[0] == 3) {
            name = new String(p, 2, Math.min(p[1], p.length - 2), StandardCharsets.UTF_8);
            send(seq, 0x37, 3, new byte[]{0});
        } else if (p.length == 5 && p[0] == 0) {
            collectionMinutes = (int) le(p, 1, 4);
            send(seq, 0x37, 0, le4(collectionMinutes));
        } else {
            byte[] n = name.getBytes(StandardCharsets.UTF_8);
            send(seq, 0x37, 4, cat(new byte[]{(byte) n.length}, n));
        }
    }

    /** One packet per record; "new only" reads continue where the last one stopped. */
    private void sendHistory(byte seq, boolean all) {
        int from = all ? 0 : delivered;
        int total = history.size() - from;
        if (total <= 0) {
            send(seq, 0x36, 0, le4(0));
            return;
        }
        for (int i = 0; i < total; i++) {
            Record r = history.get(from + i);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(le4(total), 0, 4);
            b.write(le4(i + 1), 0, 4);
            b.write(le4((int) r.time), 0, 4);
            b.write(le2(r.steps), 0, 2);
            b.write(r.heartRate);
            b.write(r.bloodOxygen);
            b.write(r.hrv);
            b.write(r.stress);
            b.write(le2(r.temperature), 0, 2);
            b.write(r.intensity);
            b.write(r.sleepType);
            b.write(le2(0), 0, 2);
            b.write(r.rr.length);
            for (int rr : r.rr) {
                b.write(le2(rr), 0, 2);
            }
            send(seq, 0x36, 0, b.toByteArray());
        }
        delivered = history.size();
    }

    private void startLmMeasure(byte seq, int cmd, int seconds) {
        stopMeasuring();
        if (!worn) {
            send(seq, cmd, 0, new byte[]{0});
            return;
        }
        // The values reported are the preset fields, not sensor readings. Each 1 s tick sends
        // progress, and every fifth tick and the last tick also send lmResult. For example, 0x32
        // runs 30 s and reaches 30 × 100 / 30 = 100 % on tick 30, then stops.
        measuring = cmd;
        measureElapsed = 0;
        tick = new Runnable() {
            @Override
            public void run() {
                measureElapsed++;
                int progress = Math.min(100, measureElapsed * 100 / seconds);
                send(seq, cmd, 0xFF, new byte[]{(byte) progress});
                if (cmd == 0x31) {
                    int rr = 60000 / heartRate;
                    send(seq, 0x31, 2, cat(new byte[]{(byte) progress, 2}, cat(le2(rr), le2(rr + (measureElapsed % 3) * 8))));
                }
                if (progress >= 100 || measureElapsed % 5 == 0) {
                    send(seq, cmd, 0, lmResult(cmd));
                }
                if (progress >= 100) {
                    measuring = 0;
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(tick, 1000);
    }

    /** Heart: heart rate, HRV, stress, temperature (u16, °C × 100); SpO2: SpO2, heart rate, perfusion (u16). */
    private byte[] lmResult(int cmd) {
        if (cmd == 0x31) {
            return cat(new byte[]{3, (byte) heartRate, (byte) hrv, (byte) stress}, le2(temperature));
        }
        return cat(new byte[]{3, (byte) bloodOxygen, (byte) heartRate}, le2(25));
    }

    public void stopMeasuring() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
        measuring = 0;
    }

    private void send(byte seq, int cmd, int sub, byte[] payload) {
        byte[] packet = cat(new byte[]{0, seq, (byte) cmd, (byte) sub}, payload);
        if (linked && notify != null) {
            notify.onData(packet);
        }
    }

    private void send(byte seq, int cmd, int sub) {
        send(seq, cmd, sub, new byte[0]);
    }

    // ---- what the oudmon SDK asks (deviceType 1) ----

    public boolean linkYw(String mac) {
        linked = this.mac.equalsIgnoreCase(mac);
        return linked;
    }

    public void unlinkYw() {
        linked = false;
        stopMeasuring();
    }

    /** A manual measurement (1 heart, 2 HRV, 3 SpO2): one sample a second until stopped or 60 s pass. */
    public void startManual(int kind, Sample sample) {
        stopMeasuring();
        measuring = kind;
        measureElapsed = 0;
        tick = new Runnable() {
            @Override
            public void run() {
                measureElapsed++;
                if (!worn) {
                    sample.onSample(1, 0, 0);
                    measuring = 0;
                    return;
                }
                // Samples are derived, not measured. Heart mode gives heartRate plus elapsed % 3
                // (72, 73, 74, 72 …), and the RR value is 60000 / heartRate plus 0, 8 or 16 ms.
                // Taking the ring off ends the run on the next tick with error code 1.
                int value = kind == 1 ? heartRate + measureElapsed % 3 : kind == 2 ? hrv : bloodOxygen;
                sample.onSample(0, value, 60000 / heartRate + (measureElapsed % 3) * 8);
                if (measureElapsed < 60 && tick == this) {
                    handler.postDelayed(this, 1000);
                } else {
                    measuring = 0;
                }
            }
        };
        handler.postDelayed(tick, 1000);
    }

    /** The records of one local day (0 today, 1 yesterday ...). */
    public List<Record> day(int daysAgo) {
        long start = dayStartSec(daysAgo);
        List<Record> out = new ArrayList<>();
        for (Record r : history) {
            if (r.time >= start && r.time < start + 86400) {
                out.add(r);
            }
        }
        return out;
    }

    public long dayStartSec(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    // ---- firmware upload (OTA) ----

    public boolean otaBegin(String address) {
        otaImage.reset();
        return linked && mac.equalsIgnoreCase(address);
    }

    public void otaWrite(byte[] chunk) {
        otaImage.write(chunk, 0, chunk.length);
    }

    /** Takes the image if it is not empty and then runs the given version. */
    public boolean otaEnd(String version) {
        // Unlike a real firmware update, the image is thrown away and never run. Any non-empty
        // upload succeeds, and firmwareVersion becomes whatever version the caller names.
        if (otaImage.size() == 0) {
            return false;
        }
        firmwareVersion = version;
        otaImage.reset();
        return true;
    }

    // ---- bytes ----

    static byte[] cat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] le2(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    static byte[] le4(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    static byte[] le8(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (v >>> (8 * i));
        }
        return b;
    }

    static long le(byte[] b, int off, int len) {
        long v = 0;
        for (int i = len - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xFF);
        }
        return v;
    }

    static byte[] ascii10(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), 10);
    }
}
