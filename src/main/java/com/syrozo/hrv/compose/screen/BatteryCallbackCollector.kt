/*
 * Reacts to boolean status signals about the ring: true marks the phone status 0, clears the retry
 * counter and schedules a delayed system-control request, while false sets status -1, zeroes the
 * battery and starts a fresh connect.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BatteryCallbackCollector(
  private val viewModel: HomeViewModel,
  private val coroutineScope: CoroutineScope,
  private val context: Context
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    viewModel.statusPhone = if (value) 0 else -1
    if (value) {
      viewModel.connectionAttempts = 0
      // Launched rather than awaited, so emit returns at once instead of blocking the flow for the
      // six-second wait.
      coroutineScope.launch {
        delayedSystemControl()
      }
    } else {
      // A zero battery also makes homeStressConnectionLoop call systemControl on its next pass.
      RingManager.getInstance().updateBattery(0)
      val isBluetoothConnected = context.isBluetoothDeviceConnected(AppData.deviceAddress)
      // Both branches connect; the only difference is that the second passes isReconnect = false.
      if (!isBluetoothConnected) {
        RingManager.getInstance().connect(context, isHIDDevice = AppData.isHIDDevice) {}
      } else {
        RingManager.getInstance().connect(context, isHIDDevice = AppData.isHIDDevice, isReconnect = false) {}
      }
    }
  }
}
