// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

/** The SDK's broadcast actions. */
public class BleAction {
    public static final String GATT_CONNECTED = "com.qc.sdk.ble.gatt_connected";
    public static final String GATT_DISCONNECTED = "com.qc.sdk.ble.gatt_disconnected";
    public static final String SERVICE_DISCOVERED = "com.qc.sdk.ble.service_discovered";
    public static final String CHARACTERISTIC_READ = "com.qc.sdk.ble.characteristic_read";
    public static final String CHARACTERISTIC_CHANGED = "com.qc.characteristic_changed_qc";
    public static final String START_CONNECT = "com.qc.sdk.ble.start_connect";
    public static final String EXTRA_UUID = "com.qc.sdk.ble.extra_uuid";
    public static final String EXTRA_DATA = "com.qc.sdk.ble.extra_data";
    public static final String EXTRA_ADDRESS = "com.qc.sdk.ble.extra_address";

    public static IntentFilter getDeviceIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return filter;
    }
}
