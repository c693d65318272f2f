/*
 * Waits six seconds, then asks the ring manager for system control.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.bluetoothring.manager.RingManager
import kotlinx.coroutines.delay

suspend fun delayedSystemControl() {
  delay(6000)
  RingManager.getInstance().systemControl()
}
