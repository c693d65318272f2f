/*
 * Runs an endless supervision loop for the ring: one connect at start, then every ten seconds it
 * reconnects or requests device info while the ring is bound and the app is foreground. It shares
 * connectionAttempts with BatteryCallbackCollector, which resets it to 0.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.isBind
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.delay

// Checks the ring connection every 10 seconds and rotates the shown thought chain.
suspend fun homeStressConnectionLoop(
  context: Context,
  viewModel: HomeViewModel
) {
  // Connects once before the first ten-second wait, so the loop's first check comes after that
  // attempt.
  if (isBind()) {
    RingManager.getInstance().connect(context, isHIDDevice = AppData.isHIDDevice) {}
  }
  delay(10000)
  // Never returns on its own; it stops only when the calling coroutine is cancelled, at one of its
  // delays.
  while (true) {
    if (isBind() && SkiHiAppUtils.isForeground.value) {
      if (!context.isBluetoothDeviceConnected(AppData.deviceAddress)) {
        RingManager.getInstance().updateSdkConnected(false)
        // Starting from 0 the check passes for values 0 to 5; once callbacks raise it to 6,
        // retries stop until a true status resets it.
        if (viewModel.connectionAttempts <= 5) {
          RingManager.getInstance().connect(context, isHIDDevice = AppData.isHIDDevice) {
            viewModel.connectionAttempts++
          }
        }
      } else {
        val isConnected = RingManager.getInstance().isSdkConnected().value
        // Here the retry limit is not applied, although callbacks still raise the counter.
        if (!isConnected) {
          RingManager.getInstance().connect(context, isHIDDevice = AppData.isHIDDevice) {
            viewModel.connectionAttempts++
          }
        }
        val battery = RingManager.getInstance().battery.value
        // Zero or below means no battery reading, so device info is requested again.
        if (battery <= 0) {
          RingManager.getInstance().systemControl()
          LogUtils.w("device -> 正在请求电池、版本、时间等信息")
        }
      }
    }
    // Runs on every pass, even when unbound or in the background.
    if (viewModel.mChainList.isNotEmpty()) {
      viewModel.currentThoughtChainBean = viewModel.mChainList.random()
    }
    delay(10000)
  }
}
