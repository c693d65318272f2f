package com.lm.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.lm.sdk.BLEService;

public class BLEUtils {
    /** The MAC of the ring last connected; history rows are stored under it. */
    public static String mac = "";
    private static boolean getToken = false;

    public static boolean isGetToken() {
        return getToken;
    }

    public static void setGetToken(boolean getToken) {
        BLEUtils.getToken = getToken;
    }

    /**
     * Starts the transport and links it to the device; the outcome arrives as a connect state
     * broadcast.
     */
    public static void connectLockByBLE(Context context, android.bluetooth.BluetoothDevice device) {
        context.startService(new Intent(context, BLEService.class));
        BLEService.connect(context, device);
    }

    public static void disconnectBLE(Context context) {
        getToken = false;
        BLEService.disconnect();
        context.stopService(new Intent(context, BLEService.class));
    }

    public static void stopLeScan(Context context, BluetoothAdapter.LeScanCallback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null) {
            adapter.stopLeScan(callback);
        }
    }
}
