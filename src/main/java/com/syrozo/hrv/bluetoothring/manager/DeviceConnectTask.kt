/*
 * Starts a BLE connection to the given device through BLEUtils only while the app is in the
 * foreground, and logs the device address in either case.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.lm.sdk.utils.BLEUtils
import com.syrozo.hrv.common.SkiHiAppUtils
import com.blankj.utilcode.util.LogUtils

class DeviceConnectTask(private val context: Context, private val device: BluetoothDevice) {
    fun run() {
        if (SkiHiAppUtils.isForeground.value) {
            BLEUtils.connectLockByBLE(context, device)
        }
        LogUtils.w("device:-> 正在连接勇芯-> address:${device.address}")
    }
}
