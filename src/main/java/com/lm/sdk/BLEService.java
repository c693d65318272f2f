/*
 * Drives the ring link through static methods. connect stores the application context and the
 * device address, broadcasts CONNECTING, then posts the link attempt to the main looper, which
 * broadcasts CONNECTED or FAILED. sendCmd writes a command and arms a five-second time-out; data
 * the link delivers cancels that time-out and is broadcast with its raw bytes. Every call shares
 * the static context, the connected flag, the main-thread handler and the single time-out
 * runnable. ringLink must be set before the posted attempt runs.
 */
package com.lm.sdk;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lm.sdk.utils.BLEUtils;
import com.lm.sdk.utils.CMDUtils;
import com.lm.sdk.utils.Logger;

/**
 * The SDK's transport. It hands each command to the ring over the link and broadcasts what the
 * ring sends back, and the link's state, on the LocalBroadcast actions LmAPI listens to.
 */
public class BLEService extends Service {
    /**
     * Carries each packet from the ring as a byte array under EXTRA_DATA.
     */
    public static final String ACTION_DATA = "com.nokelock.y.ble_data";
    public static final String EXTRA_DATA = "com.nokelock.y.ble_data_byte";
    /**
     * Sent when a command goes unanswered for TIME_OUT_MS, and at once when a command is sent
     * while not connected.
     */
    public static final String ACTION_TIME_OUT = "com.nokelock.y.ble_data_time_out";
    /**
     * State changes go out on this action, with one of the STATE_ values below under EXTRA_STATE.
     */
    public static final String ACTION_STATE = "com.nokelock.y.ble_connect_state_change";
    public static final String EXTRA_STATE = "com.nokelock.y.ble_connect_state";
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 7;
    public static final int STATE_FAILED = 8;
    public static final int STATE_DISCONNECTED = 9;
    /** A command the ring leaves unanswered this long is reported as a time-out. */
    public static final long TIME_OUT_MS = 5000;

    /** The ring's end of the link: it gets each command and answers through the Notify it was given. */
    public interface RingLink {
        /**
         * Returns whether the link came up; BLEService keeps that result as its connected flag and
         * passes its own data handler as the Notify.
         */
        boolean connect(String mac, Notify notify);

        void write(byte[] data);

        void disconnect();
    }

    public interface Notify {
        void onData(byte[] data);
    }

    /** The radio: whatever reaches the ring. */
    public static RingLink ringLink;
    /**
     * Set by connect; until then broadcast drops every intent.
     */
    private static Context context;
    /**
     * Set only by the posted attempt in connect and cleared by disconnect; sendCmd writes only
     * while it is true.
     */
    private static boolean connected;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel the pending time-out before a new
     * one is armed.
     */
    private static final Runnable timeOut = () -> broadcast(new Intent(ACTION_TIME_OUT));

    public static void connect(Context context, BluetoothDevice device) {
        // The context is stored first, so the CONNECTING broadcast just below is not dropped on
        // the first call.
        BLEService.context = context.getApplicationContext();
        BLEUtils.mac = device.getAddress();
        broadcastState(STATE_CONNECTING);
        // The attempt runs later on the main looper; a null ringLink at that moment counts as a
        // failed connect.
        handler.post(() -> {
            connected = ringLink != null && ringLink.connect(device.getAddress(), BLEService::onRingData);
            broadcastState(connected ? STATE_CONNECTED : STATE_FAILED);
        });
    }

    /**
     * Cancels any pending time-out. The link is closed and DISCONNECTED is broadcast only while
     * connected, so a second call, or a call after a failed connect, sends nothing.
     */
    public static void disconnect() {
        handler.removeCallbacks(timeOut);
        if (connected && ringLink != null) {
            ringLink.disconnect();
        }
        if (connected) {
            connected = false;
            broadcastState(STATE_DISCONNECTED);
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void sendCmd(byte[] data) {
        // Without a link the caller gets an immediate time-out instead of a write.
        if (!connected) {
            broadcast(new Intent(ACTION_TIME_OUT));
            return;
        }
        // Restarting the one timer means only the latest command is timed. Commands at 0 ms and
        // 2000 ms give a time-out at 7000 ms unless data arrives first, and any data cancels it,
        // whichever command it answers.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, TIME_OUT_MS);
        ringLink.write(data);
    }

    private static void onRingData(byte[] data) {
        // Handled on the main looper, where the time-out also runs, so the cancel and the
        // broadcast are ordered against the timer whatever thread the link calls from.
        handler.post(() -> {
            handler.removeCallbacks(timeOut);
            Logger.show("BLEService", "notify " + CMDUtils.toHexString(data));
            broadcast(new Intent(ACTION_DATA).putExtra(EXTRA_DATA, data));
        });
    }

    private static void broadcastState(int state) {
        broadcast(new Intent(ACTION_STATE).putExtra(EXTRA_STATE, state));
    }

    private static void broadcast(Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Closing the link when the service ends keeps the connected flag from outliving it.
        disconnect();
        super.onDestroy();
    }
}
