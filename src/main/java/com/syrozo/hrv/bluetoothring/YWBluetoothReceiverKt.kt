/*
 * Builds the intent filter for Bluetooth event broadcasts, and the JvmName annotation lets Java
 * call it as YWBluetoothReceiverKt.getBluetoothIntentFilter(). Each call returns a new filter
 * holding the SDK's com.qc action strings, the four Bluetooth adapter and device actions that
 * ConnectBroadcastReceiver switches on, and screen, time, battery, date and connectivity actions.
 * A receiver registered with it gets all of these, and one whose when matches only some of them
 * ignores the rest. Time ticks and screen on and off are delivered only to receivers registered at
 * runtime, so this filter is meant for Context.registerReceiver.
 */
@file:JvmName("YWBluetoothReceiverKt")

package com.syrozo.hrv.bluetoothring

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

fun getBluetoothIntentFilter(): IntentFilter {
    val myIntentFilter = IntentFilter()
    myIntentFilter.addAction("com.qc.sdk.ble.not_supported")
    myIntentFilter.addAction("com.qc.sdk.ble.no_bt_adapter")
    myIntentFilter.addAction("com.qc.sdk.ble.status_abnormal")
    myIntentFilter.addAction("com.qc.sdk.ble.gatt_connected")
    myIntentFilter.addAction("com.qc.sdk.ble.gatt_disconnected")
    myIntentFilter.addAction("com.qc.sdk.ble.service_discovered")
    myIntentFilter.addAction("com.qc.sdk.ble.characteristic_read")
    myIntentFilter.addAction("com.qc.sdk.ble.characteristic_notification_qc")
    // These two SDK actions use the shorter com.qc prefix without sdk.ble, and broadcasts match
    // only when the string is exactly this.
    myIntentFilter.addAction("com.qc.characteristic_write_qc")
    myIntentFilter.addAction("com.qc.characteristic_changed_qc")
    myIntentFilter.addAction("com.qc.sdk.ble.start_connect")
    myIntentFilter.addAction("com.qc.sdk.ble.BLE_NO_CALLBACK")
    myIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    myIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    myIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
    myIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
    myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
    myIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
    myIntentFilter.addAction(Intent.ACTION_USER_PRESENT)
    myIntentFilter.addAction(Intent.ACTION_TIME_TICK)
    myIntentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED)
    myIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    myIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
    // Battery changed is a sticky broadcast, so registering with this filter at once delivers its
    // latest value.
    myIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
    myIntentFilter.addAction(Intent.ACTION_CAMERA_BUTTON)
    myIntentFilter.addAction(Intent.ACTION_DATE_CHANGED)
    myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    return myIntentFilter
}
