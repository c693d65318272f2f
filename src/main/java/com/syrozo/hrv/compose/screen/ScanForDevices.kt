/*
 * Runs one scan at a time, guarded by the scanning flag, and clears old results before filling the
 * shared list.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrozo.hrv.database.bean.BluetoothDeviceBean

private suspend fun scanForDevices(
    devices: SnapshotStateList<BluetoothDeviceBean>,
    scanning: MutableState<Boolean>,
    context: Context
) {
    if (!scanning.value) {
        scanning.value = true
        try {
            devices.clear()
            scanDevices(context, devices)
        } finally {
            // The finally block resets the flag even if the scan throws or is cancelled, so later
            // calls can scan.
            scanning.value = false
        }
    }
}
