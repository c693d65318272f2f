/*
 * Waits fifteen seconds, then clears the shared current-device selection; cancelling during the
 * wait skips the clearing.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableState
import com.syrozo.hrv.database.bean.BluetoothDeviceBean
import kotlinx.coroutines.delay

private suspend fun clearCurDeviceAfterDelay(curDevice: MutableState<BluetoothDeviceBean?>) {
    delay(15000L)
    curDevice.value = null
}
