/*
 * Builds command packets for a ring device, sends them over BLE, and routes the device's reply
 * packets to listener callbacks. Outgoing requests go through buildPacket, which puts a zero byte,
 * a random index and the command code in front of the data, and then through SEND_CMD, which logs
 * the bytes and forwards them to BLEService only once BLEUtils reports a token. Replies arrive as
 * local broadcasts, which the receivers from addWLSCmdListener catch. parseResponse then
 * dispatches each one on the command byte at index 2, either straight to the IResponseListener or
 * to a handler that uses the listener stored by the matching request. History records are queued
 * in dataDeque and drained in batches on the main-thread handler, which writes them to the DataApi
 * DAO session and updates a per-day summary. init must run before any receiver is added or any
 * command is sent, because both use the application and broadcast manager it stores.
 */
package com.lm.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lm.sdk.greenDao.DayLastBeanDao;
import com.lm.sdk.inter.IBloodPressureListener;
import com.lm.sdk.inter.IHeartListener;
import com.lm.sdk.inter.IHistoryListener;
import com.lm.sdk.inter.IQ2Listener;
import com.lm.sdk.inter.IRealTimePPGBpListener;
import com.lm.sdk.inter.IResponseListener;
import com.lm.sdk.inter.ITempListener;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.GreenAndIrBean;
import com.lm.sdk.mode.HistoryDataBean;
import com.lm.sdk.mode.SystemControlBean;
import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.BitOperator;
import com.lm.sdk.utils.ByteKit;
import com.lm.sdk.utils.CMDUtils;
import com.lm.sdk.utils.ConvertUtils;
import com.lm.sdk.utils.ImageSaverUtil;
import com.lm.sdk.utils.Logger;
import com.lm.sdk.utils.TimeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Ring SDK
 */
public class LmAPI {
    /**
     * Set by init. SEND_CMD passes it to ImageSaverUtil and calls sendBroadcast on it, so it must
     * be set before any command goes out.
     */
    public static Application application;
    public static boolean isShowLog = false;//debug log switch

    /**
     * Only assigns isShowLog; nothing else in this class reads the flag.
     */
    public static void setDebug(boolean open) {
        isShowLog = open;
    }

    /**
     * Created in init from the application. Every registration, removal and local broadcast in
     * this class goes through it, so those calls need init first.
     */
    public static LocalBroadcastManager localBroadcastManager;
    /**
     * Raw maps keyed by the Context passed to addWLSCmdListener. One holds that context's data
     * receiver and the other its state receiver. Both are filled in the same call, so they keep
     * the same keys, which clearWLSCmdListener relies on.
     */
    public static Map dataReceivers;
    public static Map stateReceivers;
    /**
     * Each listener field is a single slot filled by the request that starts the matching
     * measurement, and a later request replaces it. The handlers call it without a null check, so
     * a reply that arrives before its request throws; parseResponse catches and prints that
     * exception.
     */
    public static IHeartListener heartListener;
    public static IQ2Listener q2Listener;
    public static ITempListener tempListener;
    public static IHistoryListener historyListener;
    public static IBloodPressureListener bloodPressureListener;
    /**
     * Main-looper handler created in the static block; it runs and reposts the history drain task.
     */
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static IHistoryListener getHistoryListener() {
        return historyListener;
    }

    /**
     * Current history drain runnable, or null when none is tracked; startRepeatingTask creates one
     * only while this is null.
     */
    public static Runnable repeatingTask;
    public static IRealTimePPGBpListener realTimeBpListener;
    /**
     * History packets that passed the length checks in handleHistoryData, kept in arrival order
     * and taken from the front by the drain task.
     */
    public static Deque<byte[]> dataDeque;


    /**
     * Stores the application, gets its LocalBroadcastManager, then initializes OtaApi and
     * DataApi.instance. The drain task later writes through the DataApi DAO session, so DataApi
     * must be ready first.
     */
    public static void init(Application application) {
        LmAPI.application = application;
        localBroadcastManager = LocalBroadcastManager.getInstance(application);
        OtaApi.init(application);
        DataApi.instance.init(application);
    }

    /**
     * Receive byte[] data, the data will be response command
     */
    public static void onBleData(byte[] bleData, IResponseListener response) {
        parseResponse(bleData, response);
    }

    public static String needHardconnection = "NeedHardconnection";

    /**
     * Registers the data and connection state receivers for the given context
     */
    public static void addWLSCmdListener(Context context, IResponseListener response) {
        // Two receivers are created per call, each capturing the given response, and stored under
        // the context so removeWLSCmdListener can find them. A second call with the same context
        // replaces both map entries, while the earlier receivers stay registered with the manager.
        Logger.show("#############", "addWLSCmdListener" + context.getClass().getSimpleName());
        BroadcastReceiver dataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                Logger.show("#############", "action=" + action);
                // A timeout intent carries no packet, so it only calls timeOut and skips parsing.
                if ("com.nokelock.y.ble_data_time_out".equalsIgnoreCase(action)) {
                    response.timeOut();
                    return;
                }
                // Data intents carry the raw reply bytes as a byte-array extra; all decoding
                // happens in parseResponse.
                LmAPI.onBleData(intent.getByteArrayExtra("com.nokelock.y.ble_data_byte"), response);
            }
        };
        // The data action and the timeout action share one filter, so this single receiver handles
        // both.
        IntentFilter filter = new IntentFilter("com.nokelock.y.ble_data");
        filter.addAction("com.nokelock.y.ble_data_time_out");
        localBroadcastManager.registerReceiver(dataReceiver, filter);
        dataReceivers.put(context, dataReceiver);

        BroadcastReceiver stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing extra yields 0, which falls to the default branch and calls nothing.
                // Codes 1 to 6 go to connecting, 7 to success and 8 to 11 to failure, and each
                // callback receives the raw code.
                int state = intent.getIntExtra("com.nokelock.y.ble_connect_state", 0);
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        response.lmBleConnecting(state);
                        break;
                    case 7:
                        response.lmBleConnectionSucceeded(state);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        response.lmBleConnectionFailed(state);
                        break;
                    default:
                        break;
                }
            }
        };
        localBroadcastManager.registerReceiver(stateReceiver, new IntentFilter("com.nokelock.y.ble_connect_state_change"));
        stateReceivers.put(context, stateReceiver);
    }

    /**
     * Unregisters the receivers of the given context
     */
    public static void removeWLSCmdListener(Context context) {
        Logger.show("#############", "removeWLSCmdListener" + context.getClass().getSimpleName());
        // Receivers are looked up before their map entries are removed, because the lookup needs
        // those entries.
        localBroadcastManager.unregisterReceiver((BroadcastReceiver) dataReceivers.get(context));
        localBroadcastManager.unregisterReceiver((BroadcastReceiver) stateReceivers.get(context));
        dataReceivers.remove(context);
        stateReceivers.remove(context);
    }

    /**
     * Unregisters all receivers
     */
    public static void clearWLSCmdListener() {
        // Only the dataReceivers keys are walked, and the state receiver is fetched with the same
        // key. The maps are cleared after the loop so the key set is not changed while it is being
        // iterated.
        for (Context context : (Set<Context>) dataReceivers.keySet()) {
            localBroadcastManager.unregisterReceiver((BroadcastReceiver) dataReceivers.get(context));
            localBroadcastManager.unregisterReceiver((BroadcastReceiver) stateReceivers.get(context));
        }
        dataReceivers.clear();
        stateReceivers.clear();
    }

    /**
     * Sends through the local manager, so only receivers registered with this process's
     * LocalBroadcastManager see the intent.
     */
    public static void sendBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Dispatches a response packet to the matching callback
     */
    public static void parseResponse(byte[] bleData, IResponseListener response) {
        // Any exception from decoding is caught below and printed, so it never reaches the caller.
        // This covers an index past the end of a short packet, a negative length, or a handler's
        // null listener.
        try {
            String hex = CMDUtils.toHexString(bleData);
            Logger.show("BLEService", "" + hex);
            if (TextUtils.isEmpty(hex)) {
                return;
            }
            // Every non-empty packet goes to saveData before dispatch, including packets with
            // command codes that match no case.
            response.saveData(hex);
            // Byte 2 is the command code, the position buildPacket writes it to. cmd is signed, so
            // codes above 0x7F must be matched as byte casts; for example, 0x91 reads here as
            // -111.
            byte cmd = bleData[2];
            switch (cmd) {
                case CMD_HID: {
                    // Type 1 reports one result byte and type 2 three bytes. Any other type
                    // carries a 17-byte code from offset 4, so that branch needs at least 21
                    // bytes.
                    byte type = bleData[3];
                    if (type == 1) {
                        response.SET_HID(bleData[4]);
                    } else if (type == 2) {
                        response.GET_HID(bleData[4], bleData[5], bleData[6]);
                    } else {
                        byte[] hidCode = new byte[17];
                        System.arraycopy(bleData, 4, hidCode, 0, 17);
                        response.GET_HID_CODE(hidCode);
                    }
                    return;
                }
                case (byte) 0x91:
                    response.breathLight(bleData[4]);
                    return;
                case STAR_ECG:
                    response.GET_ECG(bleData);
                    return;
                case CMD_AUDIO: {
                    // The audio length comes from bytes 4 and 5, and the payload is copied from
                    // byte 10, so bytes 6 to 9 are skipped. The packet must hold 10 plus that
                    // length bytes.
                    int audioLen = ByteKit.getInstance().parseIntFromBytes(bleData, 4, 2);
                    byte[] audioBytes = new byte[audioLen];
                    System.arraycopy(bleData, 10, audioBytes, 0, audioLen);
                    response.CONTROL_AUDIO(audioBytes);
                    return;
                }
                case 0x31:
                    // Type 4 reports a stop, and the packet still goes to handleHeartData. That
                    // method ignores type 4 because it handles only -1, 0, 1 and 2.
                    if (bleData[3] == 4) {
                        response.stopHeart((byte) 1);
                    }
                    handleHeartData(bleData);
                    return;
                case 0x32:
                    // Type 6 reports a stop before the packet is passed on; handleQ2Data has no
                    // branch for 6, so nothing more happens.
                    if (bleData[3] == 6) {
                        response.stopQ2((byte) 1);
                    }
                    handleQ2Data(bleData);
                    return;
                case 0x3A:
                    // For 0x3A and 0x3B, type 3 is the stop and is not forwarded to the handler,
                    // unlike the heart and Q2 cases.
                    if (bleData[3] == 3) {
                        response.stopRealTimeBP((byte) 1);
                    } else {
                        handleRealTimeBpData(bleData);
                    }
                    return;
                case 0x3B:
                    if (bleData[3] == 3) {
                        response.stopBloodPressure((byte) 1);
                    } else {
                        handleBloodPressureData(bleData);
                    }
                    return;
                case 0x10: {
                    byte type = bleData[3];
                    if (type == 1) {
                        // Type 1 carries nine time bytes from offset 4; other types get an empty
                        // array rather than null.
                        byte[] timeBytes = new byte[9];
                        System.arraycopy(bleData, 4, timeBytes, 0, 9);
                        response.syncTime(type, timeBytes);
                    } else {
                        response.syncTime(type, new byte[0]);
                    }
                    return;
                }
                case 0x11: {
                    // Ten version bytes from offset 4 are decoded with the platform default
                    // charset, and the type byte from offset 3 is passed along with them.
                    byte[] versionBytes = new byte[10];
                    System.arraycopy(bleData, 4, versionBytes, 0, 10);
                    response.VERSION(bleData[3], new String(versionBytes));
                    return;
                }
                case 0x12:
                    // Passes bytes 3 and 4 unchanged. GET_BATTERY sends code 18, which is this
                    // 0x12.
                    response.battery(bleData[3], bleData[4]);
                    return;
                case 0x34:
                    handleTempData(bleData);
                    return;
                case 0x35: {
                    byte type = bleData[3];
                    // Type 1 reports a clear and type 0 passes the two raw step bytes; other types
                    // are dropped.
                    if (type == 1) {
                        response.clearStepCount((byte) 1);
                    } else if (type == 0) {
                        byte[] stepBytes = new byte[2];
                        System.arraycopy(bleData, 4, stepBytes, 0, 2);
                        response.stepCount(stepBytes);
                    }
                    return;
                }
                case 0x36:
                    // Type 3 goes to cleanHistory here, so handleHistoryData receives only the
                    // other types.
                    if (bleData[3] == 3) {
                        response.cleanHistory((byte) 1);
                    } else {
                        handleHistoryData(bleData);
                    }
                    return;
                case 0x37: {
                    // Byte 3 selects the reply kind. Any type not listed falls through to
                    // collection, which receives the whole packet.
                    byte type = bleData[3];
                    if (type == 2) {
                        response.reset(bleData);
                    } else if (type == 3) {
                        response.setBlueToolName(bleData[4]);
                    } else if (type == 4) {
                        // The name length is a signed byte, so a length of 128 or more reads as
                        // negative. The array allocation then throws, and the outer catch absorbs
                        // it.
                        byte nameLen = bleData[4];
                        byte[] nameBytes = new byte[nameLen];
                        System.arraycopy(bleData, 5, nameBytes, 0, nameLen);
                        response.readBlueToolName(nameLen, new String(nameBytes, StandardCharsets.UTF_8));
                    } else if (type == -96) {
                        SystemControlBean bean = new SystemControlBean();
                        byte[] firmwareBytes = new byte[10];
                        System.arraycopy(bleData, 4, firmwareBytes, 0, 10);
                        bean.setFirmwareVersion(new String(firmwareBytes, StandardCharsets.UTF_8));
                        byte[] hardwareBytes = new byte[10];
                        System.arraycopy(bleData, 14, hardwareBytes, 0, 10);
                        bean.setHardwareVersion(new String(hardwareBytes, StandardCharsets.UTF_8));
                        bean.setBattery(bleData[24]);
                        bean.setChargingStatus(bleData[25]);
                        byte[] intervalBytes = new byte[4];
                        System.arraycopy(bleData, 26, intervalBytes, 0, 4);
                        // The interval is kept as a hex string of its four bytes, not converted to
                        // a number.
                        bean.setCollectionInterval(ConvertUtils.bytes2HexString(intervalBytes));
                        byte[] stepBytes = new byte[2];
                        System.arraycopy(bleData, 30, stepBytes, 0, 2);
                        bean.setStepCounting(new BitOperator().byteToInteger(stepBytes));
                        byte[] keyBytes = new byte[2];
                        System.arraycopy(bleData, 32, keyBytes, 0, 2);
                        bean.setKeyTest(new BitOperator().byteToInteger(keyBytes));
                        byte[] hidCode = new byte[17];
                        System.arraycopy(bleData, 34, hidCode, 0, 17);
                        bean.setHID_CODE(hidCode);
                        byte[] hidMode = new byte[3];
                        System.arraycopy(bleData, 51, hidMode, 0, 3);
                        bean.setHID_MODE(hidMode);
                        bean.setHeartRate(bleData[54]);
                        bean.setBlood(bleData[55]);
                        bean.setVariability(bleData[56]);
                        bean.setPressure(bleData[57]);
                        bean.setTemperature(bleData[58]);
                        bean.setWomenHealth(bleData[59]);
                        bean.setVibration(bleData[60]);
                        bean.setElectrocardiogram(bleData[61]);
                        bean.setMicrophone(bleData[62]);
                        bean.setSport(bleData[63]);
                        response.SystemControl(bean);
                    } else {
                        response.collection(bleData, type);
                    }
                    return;
                }
                case (byte) 0xF2: {
                    // Sub-type 0x1d is the marker MOTION_CALIBRATION sends. Any other sub-type is
                    // read as a count at byte 5 of 22-byte waveform records from byte 6; a count
                    // of 3 copies 66 bytes.
                    if (bleData[3] == 0x1d) {
                        response.motionCalibration(bleData[4]);
                    } else {
                        byte index = bleData[4];
                        byte count = bleData[5];
                        int blockLen = count * 22;
                        byte[] waveBytes = new byte[blockLen];
                        System.arraycopy(bleData, 6, waveBytes, 0, blockLen);
                        response.BPwaveformData(index, count, formatBpWaveform(waveBytes));
                    }
                    return;
                }
                case 0x38: {
                    byte type = bleData[3];
                    // Types 1 and 2 pass the whole packet, types 3 and 4 pass null, and other
                    // types are ignored.
                    if (type == 1 || type == 2) {
                        response.onSport(type, bleData);
                    } else if (type == 3) {
                        response.onSport(3, null);
                    } else if (type == 4) {
                        response.onSport(4, null);
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start ECG
     */
    public static void STAR_ELECTROCARDIOGRAM() {
        // Sent as raw bytes without buildPacket, so no zero byte or random index goes in front.
        // 194 is 0xC2, and the matching stop sends 0xC3.
        byte[] bytes = new byte[]{(byte) 194, 0};
        SEND_CMD(bytes);
    }

    /**
     * Heart rate callback
     */
    public static void handleHeartData(byte[] value) {
        // Byte 3 selects the record kind: -1 is progress, 0 a status, 1 a page of waveform records
        // and 2 a page of RR intervals. Byte 4 holds the progress or the status, and progress of
        // 100 or more also fires success.
        byte byte2 = value[3];
        byte byte3 = value[4];
        if (byte2 == -1) {
            heartListener.progress(byte3);
            if (byte3 >= 100) {
                heartListener.success();
            }
        } else if (byte2 == 0) {
            if (byte3 == 0) {
                heartListener.error(0);
            } else if (byte3 == 2) {
                heartListener.error(2);
            } else if (byte3 == 3) {
                // These signed bytes are widened to int, so each ranges from -128 to 127; ByteKit
                // reads the count from bytes 8 and 9.
                int result = value[5];
                int HR = value[6];
                int SPO2 = value[7];
                int count = ByteKit.getInstance().parseIntFromBytes(value, 8, 2);
                heartListener.resultData(result, HR, SPO2, count);
            } else if (byte3 == 4) {
                heartListener.error(4);
            }
        } else if (byte2 == 1) {
            // Byte 5, stored as pagingIndex, is the number of 10-byte records that follow from
            // byte 6. For example, 4 copies 40 bytes and yields four lines from formatGreenData.
            int pagingIndex = value[5];

            int blockLen = pagingIndex * 10;
            byte[] bytesGreen = new byte[blockLen];
            System.arraycopy(value, 6, bytesGreen, 0, blockLen);
            String result = formatGreenData(bytesGreen);
            heartListener.waveformData(byte3, (byte) pagingIndex, result);

        } else if (byte2 == 2) {

            int pagingIndex = value[5];

            // Each RR interval takes 2 bytes, so a count of 5 copies 10 bytes from offset 6.
            int blockLen = pagingIndex * 2;
            byte[] bytesR = new byte[blockLen];
            System.arraycopy(value, 6, bytesR, 0, blockLen);

            String result = formatRrData(bytesR);

            heartListener.rriData(byte3, (byte) pagingIndex, result);

            // RRI packets also report the progress
            heartListener.progress(byte3);
            if (byte3 >= 100) {
                heartListener.success();
            }
        }

    }

    /**
     * Reads each 2-byte pair as a signed little-endian short and writes one value per line ending
     * in CR LF. Bytes 0x20 0x03 give 800, and the integer division drops a trailing odd byte.
     */
    public static String formatRrData(byte[] data) {

        String result = "";

        int allLength = data.length / 2;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 2, 2);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += buffer.getShort() + "\r\n";

        }
        return result;
    }

    /**
     * Splits the data into 10-byte records of one int and three shorts, all little-endian, each
     * written as a line starting with green:. A 25-byte input yields two lines, and its last 5
     * bytes are ignored.
     */
    public static String formatGreenData(byte[] data) {

        String result = "";

        int allLength = data.length / 10;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 10, 10);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += "green:" + buffer.getInt() + " " + buffer.getShort() + " " + buffer.getShort() + " " + buffer.getShort() + "\r\n";
        }
        return result;
    }

    /**
     * Same scheme with 14-byte records of two ints and three shorts, prefixed red:. handleQ2Data
     * sizes its copy as count times 14 to match.
     */
    public static String formatRedData(byte[] data) {

        String result = "";

        int allLength = data.length / 14;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 14, 14);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += "red:" + buffer.getInt() + " " + buffer.getInt() + " " + buffer.getShort() + " " + buffer.getShort() + " " + buffer.getShort() + "\r\n";

        }
        return result;
    }

    /**
     * Splits the data into 4-byte little-endian ints, one per line; handleRealTimeBpData passes
     * count times 4 bytes.
     */
    public static String formatIntData(byte[] data) {

        String result = "";

        int allLength = data.length / 4;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 4, 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += "" + buffer.getInt() + "\r\n";

        }
        return result;
    }

    /**
     * Reads 22-byte records of four ints and three shorts (16 plus 6 bytes), little-endian. The
     * first two ints are labelled green1 and green2 with a space between them; parseResponse uses
     * this for 0xF2 waveform replies.
     */
    public static String formatBpWaveform(byte[] data) {

        String result = "";

        int allLength = data.length / 22;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 22, 22);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += "green1:" + buffer.getInt() + "" + //A
                    " green2:" + buffer.getInt() + " " + //B
                    buffer.getInt() + " " + //C
                    buffer.getInt() + " "//D
                    + buffer.getShort() + " "//E
                    + buffer.getShort() + " "//F
                    + buffer.getShort() + "" + "\r\n"; //G
        }
        return result;
    }

    /**
     * Same 22-byte layout as formatBpWaveform, but a semicolon separates the first two fields;
     * handleBloodPressureData uses this for type 2 pages.
     */
    public static String formatGreenWaveform(byte[] data) {

        String result = "";

        int allLength = data.length / 22;

        for (int i = 0; i < allLength; i++) {
            // Initialize a new ByteBuffer instance and configure the byte order to little-endian
            ByteBuffer buffer = ByteBuffer.wrap(data, i * 22, 22);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            result += "green1:" + buffer.getInt() + ";" + //A
                    "green2:" + buffer.getInt() + " " + //B
                    buffer.getInt() + " " + //C
                    buffer.getInt() + " "//D
                    + buffer.getShort() + " "//E
                    + buffer.getShort() + " "//F
                    + buffer.getShort() + ""  + "\r\n"; //G
        }
        return result;
    }

    /**
     * Read temperature
     */
    public static void READ_TEMP(ITempListener tempListener) {
        // The listener is stored before the request goes out, so handleTempData has it when the
        // reply arrives.
        LmAPI.tempListener = tempListener;
        SEND_CMD(buildPacket(0x34, new byte[]{}));
    }

    /**
     * Read temperature callback
     */
    public static void handleTempData(byte[] value) {
        // Byte 4 is the status: 1 carries a value parsed from bytes 5 and 6, 0, 2 and 4 are
        // errors, and any other value is ignored.
        byte b0 = value[4];
        if (b0 == 1) {
            int i = ByteKit.getInstance().parseIntFromBytes(value, 5, 2);
            tempListener.resultData(i);
        } else if (b0 == 0 || b0 == 2 || b0 == 4) {
            tempListener.error(b0);
        }
    }

    /**
     * Time system
     */
    public static void SYNC_TIME() {
        // The payload is 10 bytes: a leading 0, the eight bytes ConvertUtils makes from the
        // current time in milliseconds, and a final 8. buildPacket then makes a 13-byte packet
        // with command 0x10.
        long millis = System.currentTimeMillis();

        byte[] time = ConvertUtils.longTo8Bytes(millis);
        byte[] bytes = new byte[10];

        bytes[0] = 0;
        System.arraycopy(time, 0, bytes, 1, time.length);
        bytes[9] = (byte) 8;

        byte[] bytes1 = buildPacket(0x10, bytes);
        SEND_CMD(bytes1);

    }

    /**
     * Read system time
     */
    public static void READ_TIME() {
        // An empty payload gives a 3-byte packet holding only the header and the command.
        byte[] bytes1 = buildPacket(0x10, new byte[]{});
        SEND_CMD(bytes1);
    }

    /**
     * Heart rate streaming data
     * <p>
     * waveOn: whether to turn on the continuous waveform
     * <p>
     * yzsdl: switch of the finished detection
     */
    public static void GET_HEART_ROTA(byte waveOn, byte yzsdl, IHeartListener listener) {
        heartListener = listener;
        // The listener is set first, so the progress, status and waveform replies routed by
        // parseResponse reach it. yzsdl goes in the second payload byte and waveOn in the fourth,
        // among fixed bytes.
        SEND_CMD(buildPacket(0x31, new byte[]{0, yzsdl, 25, waveOn, 1, 1}));
    }

    /**
     * Stop Heart
     */
    public static void STOP_HEART() {
        // Sends 0x31 with no payload; parseResponse reports a type 4 reply under 0x31 through
        // stopHeart.
        SEND_CMD(buildPacket(0x31, new byte[]{}));
    }

    /** Q2 **/
    public static void GET_HEART_Q2(byte on, IQ2Listener q2Listener) {
        // Stores the listener and sends 0x32 with an empty payload.
        LmAPI.q2Listener = q2Listener;
        byte[] bytes = new byte[]{};
        SEND_CMD(buildPacket(0x32, bytes));
    }

    /**
     * Follows handleHeartData without the RR branch. The result has a heart value at byte 6 and a
     * count from bytes 7 and 8, and waveform pages hold 14-byte records.
     */
    public static void handleQ2Data(byte[] value) {
        byte byte2 = value[3];
        byte byte3 = value[4];
        if (byte2 == -1) {
            q2Listener.progress(byte3);
            if (byte3 >= 100) {
                q2Listener.success();
            }
        } else if (byte2 == 0) {
            if (byte3 == 0) {
                q2Listener.error(0);
            } else if (byte3 == 2) {
                q2Listener.error(2);
            } else if (byte3 == 3) {
                int result = value[5];
                int HR = value[6];
                int count = ByteKit.getInstance().parseIntFromBytes(value, 7, 2);
                q2Listener.resultData(result, HR, count);
            } else if (byte3 == 4) {
                q2Listener.error(4);
            }
        } else if (byte2 == 1) {
            int pagingIndex = value[5];

            int blockLen = pagingIndex * 14;
            byte[] bytesRotaR = new byte[blockLen];
            System.arraycopy(value, 6, bytesRotaR, 0, blockLen);

            String result = formatRedData(bytesRotaR);

            q2Listener.waveformData(byte3, (byte) pagingIndex, result);

        }

    }

    /**
     * Stop Q2
     */
    public static void STOP_Q2() {
        SEND_CMD(buildPacket(0x32, new byte[]{}));
    }

    /**
     * Real time PPG blood pressure
     * command identification number 0x3A
     */
    public static void GET_REAL_TIME_BP(byte second, byte wavdData, byte phase, IRealTimePPGBpListener listener) {
        // second is a signed byte, so any value cast from 128 to 255 reads as negative and is also
        // replaced by 30; for example, (byte) 200 is -56.
        realTimeBpListener = listener;
        //The default detection time is 30 seconds.
        if (second <= 0) second = 30;
        SEND_CMD(buildPacket(0x3a, new byte[]{0, second, wavdData, phase}));
    }

    /**
     * Stop Real time PPG blood pressure
     */
    public static void STOP_REAL_TIME_BP() {
        SEND_CMD(buildPacket(0x3a, new byte[]{}));
    }

    public static void handleRealTimeBpData(byte[] value) {
        // Type -1 reports progress, type 1 a single result byte, and type 2 a count at byte 5 of
        // 4-byte ints from byte 6. Type 3 never reaches here, because parseResponse handles it as
        // the stop.
        byte byte3 = value[3];
        byte byte4 = value[4];
        if (byte3 == -1) {
            realTimeBpListener.progress(byte4);
        } else if (byte3 == 1) {
            realTimeBpListener.bpResult(byte4);
        } else if (byte3 == 2) {
            int pagingIndex = value[5];
            int blockLen = pagingIndex * 4;
            byte[] bytesBpData = new byte[blockLen];
            System.arraycopy(value, 6, bytesBpData, 0, blockLen);
            String intData = formatIntData(bytesBpData);
            realTimeBpListener.resultData(intData);
        }
    }

/** sport **/
    /**
     * API : History Sport
     */
    public static void HIS_SPORT() {
        // Each of the three sport calls sends 0x38 with an empty payload; parseResponse routes the
        // replies to onSport.
        SEND_CMD(buildPacket(0x38, new byte[]{}));
    }

    /**
     * API : Start Sport
     */
    public static void START_SPORT() {
        SEND_CMD(buildPacket(0x38, new byte[]{}));
    }

    /**
     * API : Stop Sport
     */
    public static void STOP_SPORT() {
        SEND_CMD(buildPacket(0x38, new byte[]{}));
    }
/** sport **/

    /**
     * API : Read history data
     *
     * @param pagingIndex sending paging
     * @param listener    History data callback
     */
    public static void READ_HISTORY(byte pagingIndex, IHistoryListener listener) {
        historyListener = listener;
        // The page byte is followed by four zero bytes. The listener is stored first because the
        // drain task reaches it through getHistoryListener.
        SEND_CMD(buildPacket(0x36, new byte[]{pagingIndex, 0, 0, 0, (byte) 0}));
    }

    /**
     * Read history data callback
     */
    public static void handleHistoryData(byte[] dataByte) {
        byte byte0 = dataByte[3];
        if (byte0 == 3) {
            historyListener.error(3);
            return;
        }
        // A type of -1 passes byte 4 as an error code. Otherwise a total of zero means there is
        // nothing to read, and success is reported at once.
        if (byte0 == -1) {
            historyListener.error(dataByte[4]);
            return;
        }

        Long totalNumber = ByteKit.getInstance().parseLongFromBytes(dataByte, 4, 4);
        if (totalNumber == 0) {
            historyListener.success();
            return;
        }

        // A record has 29 fixed bytes, with the RR count at byte 28 followed by 2 bytes per
        // interval, so a count of 5 needs at least 39 bytes. A packet that fails either check is
        // dropped without any callback.
        if (dataByte.length < 29) {
            return;
        }
        int rrDataLen = ByteKit.getInstance().parseIntFromBytes(dataByte, 28, 1);
        if (rrDataLen < 0 || dataByte.length - 29 < rrDataLen * 2) {
            return;
        }

        // Parsing is deferred: the packet is queued, and a drain task is started if none is
        // tracked.
        dataDeque.addLast(dataByte);
        startRepeatingTask();

    }

    /**
     * Clean/Delete history data
     */
    public static void CLEAN_HISTORY() {
        // Sends 0x36 with an empty payload; parseResponse reports a type 3 reply under 0x36
        // through cleanHistory.
        SEND_CMD(buildPacket(0x36, new byte[]{}));
    }

/** ctrl **/
    /**
     * Collection interval
     */
    public static void SET_COLLECTION(int time) {
        byte[] time1 = ConvertUtils.integerTo4Bytes(time);
        // Sends a 0 marker, then the four bytes from integerTo4Bytes in the reverse of the order
        // that method returns them.
        SEND_CMD(buildPacket(0x37, new byte[]{0x00, time1[3], time1[2], time1[1], time1[0]}));
    }

    public static void GET_COLLECTION() {
        SEND_CMD(buildPacket(0x37, new byte[]{}));
    }

    /**
     * Set the Bluetooth name
     */
    public static void Set_BlueTooth_Name(String name) {
        // The name is encoded with the platform default charset, and its byte length is stored in
        // one byte, so lengths above 127 wrap when cast.
        byte[] bytes = name.getBytes();
        int length = bytes.length + 2;
        byte[] dataByte = new byte[length];

        // The payload is 3, then the length, then the name bytes; a 4-byte name gives a 6-byte
        // payload.
        for (int index = 0; index < dataByte.length; ++index) {
            if (index == 0) {
                dataByte[index] = 3;
            } else if (index == 1) {
                dataByte[index] = (byte) bytes.length;
            } else {
                dataByte[index] = bytes[index - 2];
            }
        }
        SEND_CMD(buildPacket(0x37, dataByte));
    }

    /**
     * get the Bluetooth name
     */
    public static void Get_BlueTooth_Name() {
        byte[] bytes = new byte[]{4};
        SEND_CMD(buildPacket(0x37, bytes));
    }


    /**
     * API : HID function
     */
    public static void SET_HID(byte[] address) {
        // The payload is fixed at 4 bytes, so address may hold at most 3 bytes or the copy throws.
        // A shorter address leaves trailing zeros.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) 1;
        System.arraycopy(address, 0, bytes, 1, address.length);
        SEND_CMD(buildPacket(0x85, bytes));
    }

    public static void GET_HID_CODE(byte num) {
        SEND_CMD(buildPacket(0x85, new byte[]{3, num}));
    }

    public static void GET_HID() {
        SEND_CMD(buildPacket(0x85, new byte[]{}));
    }

    /**
     * Read battery
     */
    public static void GET_BATTERY(byte index) {
        // 18 is 0x12, the battery code that parseResponse matches.
        SEND_CMD(buildPacket(18, new byte[]{index}));
    }

    /**
     * Read version
     */
    public static void GET_VERSION(byte index) {
        // 17 is 0x11, the version code that parseResponse matches.
        SEND_CMD(buildPacket(17, new byte[]{index}));
    }

    /**
     * Reading data generated by the step algorithm
     */
    public static void STEP_COUNTING() {
        SEND_CMD(buildPacket(0x35, new byte[]{}));
    }

    /**
     * Clear step data generated by the step algorithm
     */
    public static void CLEAR_COUNTING() {
        SEND_CMD(buildPacket(0x35, new byte[]{1}));
    }

    /**
     * Reset device
     */
    public static void RESET() {
        // Sub-type 2 of 0x37, which parseResponse routes to reset.
        SEND_CMD(buildPacket(0x37, new byte[]{2}));
    }

    /**
     * Breath light
     */
    public static void BREATH_LIGHT(byte index) {
        byte[] bytes = new byte[]{0, index};
        // buildPacket casts 0x91 to a byte, the same value parseResponse matches as (byte) 0x91.
        SEND_CMD(buildPacket(0x91, bytes));
    }

    /**
     * sound controls
     */
    public static void SET_AUDIO(byte index) {
        byte[] bytes = new byte[]{0, index};
        SEND_CMD(buildPacket(0x71, bytes));
    }

    /**
     * Compile-time constants, so they can serve as switch labels in parseResponse. 0x85 needs the
     * cast because it is above the signed byte range.
     */
    public static final byte CMD_HID = (byte) 0x85;
    public static final byte CMD_AUDIO = 0x71;

    /**
     * System controls
     */
    public static void SYSTEM_CONTROL() {
        byte[] time = ConvertUtils.longTo8Bytes(System.currentTimeMillis());

        byte[] bytes = new byte[11];

        // The 11-byte payload is 0xA0, eight time bytes, 8 and 0. parseResponse recognises the
        // reply by the same 0xA0 in byte 3, read as -96.
        bytes[0] = (byte) 0xA0;
        System.arraycopy(time, 0, bytes, 1, time.length);
        bytes[9] = (byte) 8;
        bytes[10] = (byte) 0;
        SEND_CMD(buildPacket(0x37, bytes));
    }

    /**
     * Motion calibration
     */
    public static void MOTION_CALIBRATION(byte index) {
        SEND_CMD(buildPacket(0xF2, new byte[]{0x1d, index}));
    }


/** pressure **/
    public static void GET_BLOOD_PRESSURE_M(byte dataChannel, byte dataType, byte waveOn, byte continuousIndex, byte second, byte phase, IBloodPressureListener bloodPressure) {
        bloodPressureListener = bloodPressure;
        // continuousIndex is capped at 50 on the high side only, so negative values pass through.
        // The listener is stored before the request is sent.
        if (continuousIndex > 50) continuousIndex = 50;
        SEND_CMD(buildPacket(0x3B, new byte[]{0, dataChannel, 100, dataType, waveOn, continuousIndex, second, phase}));
    }

    /**
     * Blood pressure callback
     */
    public static void handleBloodPressureData(byte[] value) {
        // Type -1 reports progress. Type 1 carries a status: 0, 2, 4, 5 and 6 are errors and 3 is
        // a full result. Type 2 is a page of 22-byte waveform records; other statuses are ignored.
        byte type = value[3];
        if (type == -1) {
            bloodPressureListener.progress(value[4]);
        } else if (type == 1) {
            byte status = value[4];
            if (status == 0 || status == 2 || status == 4 || status == 5 || status == 6) {
                bloodPressureListener.error(status);
            } else if (status == 3) {
                // The result holds four 28-byte groups starting at offsets 5, 33, 61 and 89, so
                // the packet needs 117 bytes. Each group is a 2-byte flag that is true when either
                // byte is nonzero, three 2-byte values, a 4-byte value, two 2-byte values and
                // three 4-byte values.
                GreenAndIrBean bean = new GreenAndIrBean();
                bean.setGreen1_A(value[5] != 0 || value[6] != 0);
                bean.setGreen1_B(ByteKit.getInstance().parseIntFromBytes(value, 7, 2));
                bean.setGreen1_C(ByteKit.getInstance().parseIntFromBytes(value, 9, 2));
                bean.setGreen1_D(ByteKit.getInstance().parseIntFromBytes(value, 11, 2));
                bean.setGreen1_E(ByteKit.getInstance().parseLongFromBytes(value, 13, 4));
                bean.setGreen1_F(ByteKit.getInstance().parseIntFromBytes(value, 17, 2));
                bean.setGreen1_G(ByteKit.getInstance().parseIntFromBytes(value, 19, 2));
                bean.setGreen1_H(ByteKit.getInstance().parseLongFromBytes(value, 21, 4));
                bean.setGreen1_I(ByteKit.getInstance().parseLongFromBytes(value, 25, 4));
                bean.setGreen1_J(ByteKit.getInstance().parseLongFromBytes(value, 29, 4));
                bean.setGreen2_A(value[33] != 0 || value[34] != 0);
                bean.setGreen2_B(ByteKit.getInstance().parseIntFromBytes(value, 35, 2));
                bean.setGreen2_C(ByteKit.getInstance().parseIntFromBytes(value, 37, 2));
                bean.setGreen2_D(ByteKit.getInstance().parseIntFromBytes(value, 39, 2));
                bean.setGreen2_E(ByteKit.getInstance().parseLongFromBytes(value, 41, 4));
                bean.setGreen2_F(ByteKit.getInstance().parseIntFromBytes(value, 45, 2));
                bean.setGreen2_G(ByteKit.getInstance().parseIntFromBytes(value, 47, 2));
                bean.setGreen2_H(ByteKit.getInstance().parseLongFromBytes(value, 49, 4));
                bean.setGreen2_I(ByteKit.getInstance().parseLongFromBytes(value, 53, 4));
                bean.setGreen2_J(ByteKit.getInstance().parseLongFromBytes(value, 57, 4));
                bean.setIr1_A(value[61] != 0 || value[62] != 0);
                bean.setIr1_B(ByteKit.getInstance().parseIntFromBytes(value, 63, 2));
                bean.setIr1_C(ByteKit.getInstance().parseIntFromBytes(value, 65, 2));
                bean.setIr1_D(ByteKit.getInstance().parseIntFromBytes(value, 67, 2));
                bean.setIr1_E(ByteKit.getInstance().parseLongFromBytes(value, 69, 4));
                bean.setIr1_F(ByteKit.getInstance().parseIntFromBytes(value, 73, 2));
                bean.setIr1_G(ByteKit.getInstance().parseIntFromBytes(value, 75, 2));
                bean.setIr1_H(ByteKit.getInstance().parseLongFromBytes(value, 77, 4));
                bean.setIr1_I(ByteKit.getInstance().parseLongFromBytes(value, 81, 4));
                bean.setIr1_J(ByteKit.getInstance().parseLongFromBytes(value, 85, 4));
                bean.setIr2_A(value[89] != 0 || value[90] != 0);
                bean.setIr2_B(ByteKit.getInstance().parseIntFromBytes(value, 91, 2));
                bean.setIr2_C(ByteKit.getInstance().parseIntFromBytes(value, 93, 2));
                bean.setIr2_D(ByteKit.getInstance().parseIntFromBytes(value, 95, 2));
                bean.setIr2_E(ByteKit.getInstance().parseLongFromBytes(value, 97, 4));
                bean.setIr2_F(ByteKit.getInstance().parseIntFromBytes(value, 101, 2));
                bean.setIr2_G(ByteKit.getInstance().parseIntFromBytes(value, 103, 2));
                bean.setIr2_H(ByteKit.getInstance().parseLongFromBytes(value, 105, 4));
                bean.setIr2_I(ByteKit.getInstance().parseLongFromBytes(value, 109, 4));
                bean.setIr2_J(ByteKit.getInstance().parseLongFromBytes(value, 113, 4));
                bloodPressureListener.bpResultData(bean);
            }
        } else if (type == 2) {
            byte pagingIndex = value[4];
            byte count = value[5];
            int blockLen = count * 22;
            byte[] waveBytes = new byte[blockLen];
            System.arraycopy(value, 6, waveBytes, 0, blockLen);
            String result = formatGreenWaveform(waveBytes);
            bloodPressureListener.waveformData(pagingIndex, count, result);
        }
    }

    public static void GET_BPwaveData(byte hex0, byte hex1, byte hex2, byte hex3) {
        // Uses 0xF2 with a first byte of 41. parseResponse treats any 0xF2 reply whose byte 3 is
        // not 0x1d as waveform records.
        SEND_CMD(buildPacket(0xf2, new byte[]{41, hex0, 100, hex1, hex2, hex3}));
    }

    //Stop Pressure
    public static void STOP_BLOOD_PRESSURE_M() {
        SEND_CMD(buildPacket(0x3B, new byte[]{}));
    }

/** ECG **/
    //Stop ECG
    public static void STOP_ELECTROCARDIOGRAM() {
        // Raw bytes without a header, like the start command; 0xC3 is 195.
        byte[] bytes = new byte[]{(byte)0xC3, 0};
        SEND_CMD(bytes);
    }

/** HELLO **/
    public static void HELLO() {
        // The empty array is sent as it is, without buildPacket, so no header bytes go out;
        // TURN_DFU below likewise sends a single raw byte.
        SEND_CMD(new byte[]{});
    }

    public static void TURN_DFU() {
        SEND_CMD(new byte[]{1});
    }

    /**
     * Command code 0x04; parseResponse passes replies with this code to GET_ECG as the whole
     * packet.
     */
    public static final byte STAR_ECG = (byte) 0x04;

    /**
     * Broadcast through the application context, not the local manager, so the receivers
     * registered by addWLSCmdListener do not see it.
     */
    public static final String UNKNOWN_COMMAND = "lm.UNKNOWN_COMMAND"; // unknown command

    public static void SEND_CMD(byte[] data) {
        // Every command is hex-logged and passed to ImageSaverUtil with the file name command.txt
        // before the token check, so commands that are not sent are logged too. Without a token,
        // the command goes no further and the unknown-command broadcast is sent instead.
        String logStr = CMDUtils.toHexString(data);
        ImageSaverUtil.saveImageToInternalStorage(application, logStr + "", "", "command.txt", true);
        Logger.show("BLEService", "" + logStr);
        if (!BLEUtils.isGetToken()) {
            application.sendBroadcast(new Intent(UNKNOWN_COMMAND));
            return;
        }
        BLEService.sendCmd(data);
    }

    /**
     * The result is always 3 bytes longer than the data, laid out as 0, index, cmd, then the data;
     * for example, buildPacket(0x34, {}) yields three bytes ending in 0x34.
     */
    public static byte[] buildPacket(int cmd, byte[] dataByte) {
        // header: 0, random packet index, command; followed by the data
        byte[] bytes = new byte[3 + dataByte.length];
        bytes[0] = (byte) 0;
        // nextInt(254) gives 0 to 253, and values of 128 or more turn negative when cast. The
        // index is random for each packet, not a running count.
        bytes[1] = (byte) new Random().nextInt(254);
        bytes[2] = (byte) cmd;
        System.arraycopy(dataByte, 0, bytes, 3, dataByte.length);
        return bytes;
    }

    /**
     * Replaces the stored reference without touching the handler, so a runnable already posted
     * keeps its schedule; the argument is returned.
     */
    public static Runnable setRepeatingTask(Runnable runnable) {

        repeatingTask = runnable;
        return runnable;
    }

    public static void startRepeatingTask() {
        // The null check means packets that arrive while a drain is tracked only add to the queue
        // instead of creating another runnable.
        if (repeatingTask == null) {
            repeatingTask = new Runnable() {
                @Override
                public void run() {
                    // An empty queue ends the cycle: pending posts of the tracked runnable are
                    // removed, the slot is cleared, and this run does not repost.
                    if (dataDeque.isEmpty()) {
                        LmAPI.stopRepeatingTask();
                        LmAPI.setRepeatingTask(null);
                        return;
                    }

                    List<HistoryDataBean> list = new ArrayList<>();
                    // At most 200 records are taken per run; the rest wait for the next run two
                    // seconds later.
                    for (int i = 0; i < 200; i++) {
                        if (dataDeque.isEmpty()) {
                            // Clearing the slot lets the next history packet create a fresh task;
                            // this run still writes its batch and reposts itself.
                            LmAPI.setRepeatingTask(null);
                            break;
                        }

                        byte[] dataByte = dataDeque.removeFirst();

                        HistoryDataBean data = new HistoryDataBean();

                        data.setMac(BLEUtils.mac);
                        // The offsets match the checks in handleHistoryData: total at 4, index at
                        // 8, time at 12 and steps at 16. Single-byte values sit at 18 to 21,
                        // temperature at 22 and more fields at 24 to 27, then the RR count at 28
                        // with its intervals from 29.
                        Long totalNumber = ByteKit.getInstance().parseLongFromBytes(dataByte, 4, 4);
                        data.setTotalNumber(totalNumber);
                        Long indexNumber = ByteKit.getInstance().parseLongFromBytes(dataByte, 8, 4);
                        data.setIndexNumber(indexNumber);
                        Long time = ByteKit.getInstance().parseLongFromBytes(dataByte, 12, 4);
                        data.setTime(time);
                        int stepCount = ByteKit.getInstance().parseIntFromBytes(dataByte, 16, 2);
                        data.setStepCount(stepCount);

                        int heartRate = ByteKit.getInstance().parseIntFromBytes(dataByte, 18, 1);
                        data.setHeartRate(heartRate);
                        int bloodOxygen = ByteKit.getInstance().parseIntFromBytes(dataByte, 19, 1);
                        data.setBloodOxygen(bloodOxygen);
                        int heartRateVariability = ByteKit.getInstance().parseIntFromBytes(dataByte, 20, 1);
                        data.setHeartRateVariability(heartRateVariability);
                        int stressIndex = ByteKit.getInstance().parseIntFromBytes(dataByte, 21, 1);
                        data.setStressIndex(stressIndex);
                        int temperature = ByteKit.getInstance().parseIntFromBytes(dataByte, 22, 2);
                        data.setTemperature(temperature);
                        int exerciseIntensity = ByteKit.getInstance().parseIntFromBytes(dataByte, 24, 1);
                        data.setExerciseIntensity(exerciseIntensity);
                        int sleepType = ByteKit.getInstance().parseIntFromBytes(dataByte, 25, 1);
                        data.setSleepType(sleepType);
                        int reserve = ByteKit.getInstance().parseIntFromBytes(dataByte, 26, 2);
                        data.setReserve(reserve);

                        int rrDataLen = ByteKit.getInstance().parseIntFromBytes(dataByte, 28, 1);
                        data.setRrCount(rrDataLen);
                        int blockLen = rrDataLen * 2;
                        byte[] bytesRotaR = new byte[blockLen];
                        System.arraycopy(dataByte, 29, bytesRotaR, 0, blockLen);
                        data.setRrBytes(bytesRotaR);

                        // A floating-point ratio in percent, so index 50 of total 200 gives 25.0.
                        // handleHistoryData returns early on a zero total, so packets queued there
                        // have a nonzero divisor.
                        double progress = (double) data.getIndexNumber() / data.getTotalNumber() * 100;
                        LmAPI.getHistoryListener().progress(progress, data);
                        // Reaching the last index reports success and clears the slot, but any
                        // records still queued in this batch are parsed as well.
                        if (data.getIndexNumber() >= data.getTotalNumber()) {
                            LmAPI.getHistoryListener().success();
                            LmAPI.setRepeatingTask(null);
                        }

                        list.add(data);
                    }
                    // The batch is written in one transaction, and insertOrReplace overwrites any
                    // row whose key matches.
                    DataApi.instance.getDaoSession().getHistoryDataBeanDao().insertOrReplaceInTx(list);

                    try {
                        // Today's date comes from the phone clock when the task runs, not from the
                        // record times.
                        String dateStr = TimeUtils.date2String(new Date(), TimeUtils.YYYY_MM_DD_2);
                        List<DayLastBean> dayLastBeans = DataApi.instance.getDaoSession().getDayLastBeanDao().queryBuilder()
                                .where(DayLastBeanDao.Properties.Date.eq(dateStr), DayLastBeanDao.Properties.Mac.eq(BLEUtils.mac))
                                .list();
                        // With no summary yet for today and this mac, one is seeded from the first
                        // record of the batch only; the other records in that batch do not shape
                        // its minimums and maximums. The list is never empty here, because the run
                        // returns earlier on an empty queue.
                        if (dayLastBeans.size() == 0) {
                            HistoryDataBean data = list.get(0);
                            DayLastBean dayLastBean = new DayLastBean();
                            dayLastBean.setDate(dateStr);
                            dayLastBean.setMac(BLEUtils.mac);
                            dayLastBean.setHighBloodOxygen(data.getBloodOxygen());
                            dayLastBean.setLowBloodOxygen(data.getBloodOxygen());
                            dayLastBean.setLowHeartRate(data.getHeartRate());
                            dayLastBean.setHighHeartRate(data.getHeartRate());
                            dayLastBean.setStepCount(data.getStepCount());
                            DataApi.instance.getDaoSession().getDayLastBeanDao().insert(dayLastBean);
                        } else {
                            DayLastBean dayLastBean = dayLastBeans.get(0);

                            // The minimum and maximum heart rate and blood oxygen widen over every
                            // record. The step count takes the value of the last record with a
                            // positive count, so steps of 120, 0 and 150 leave 150.
                            for (int i = 0; i < list.size(); i++) {
                                HistoryDataBean data = list.get(i);
                                int bloodOxygen = data.getBloodOxygen();
                                int heartRate = data.getHeartRate();
                                if (dayLastBean.getLowHeartRate() > heartRate) {
                                    dayLastBean.setLowHeartRate(heartRate);
                                }
                                if (dayLastBean.getHighHeartRate() < heartRate) {
                                    dayLastBean.setHighHeartRate(heartRate);
                                }
                                if (dayLastBean.getLowBloodOxygen() > bloodOxygen) {
                                    dayLastBean.setLowBloodOxygen(bloodOxygen);
                                }
                                if (dayLastBean.getHighBloodOxygen() < bloodOxygen) {
                                    dayLastBean.setHighBloodOxygen(bloodOxygen);
                                }
                                if (data.getStepCount() > 0) {
                                    dayLastBean.setStepCount(data.getStepCount());
                                }
                            }

                            DataApi.instance.getDaoSession().getDayLastBeanDao().update(dayLastBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // After a non-empty run, the runnable reposts itself every 2000 ms, even if
                    // the slot was cleared above; only a run that finds the queue empty ends the
                    // cycle.
                    getMainHandler().postDelayed(this, 2000);
                }
            };
            mainHandler.post(repeatingTask);
        }
    }

    /**
     * Removes pending posts only for the runnable now in the slot; a runnable whose reference was
     * already cleared is not affected.
     */
    public static void stopRepeatingTask() {
        if (repeatingTask != null) {
            mainHandler.removeCallbacks(repeatingTask);
        }
    }
    static {
        // Runs at class load, so the maps, handler and queue exist before init. The handler is
        // bound to the main looper, so the drain task runs on the main thread.
        dataReceivers = new HashMap();
        stateReceivers = new HashMap();
        mainHandler = new Handler(Looper.getMainLooper());
        dataDeque = new ArrayDeque<>();
    }
}
