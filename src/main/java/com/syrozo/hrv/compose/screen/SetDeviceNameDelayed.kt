package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.bluetoothring.manager.RingManager
import kotlinx.coroutines.delay

/**
 * Callers resume only after the write plus a one-second pause.
 */
suspend fun setDeviceNameDelayed(value: String ) {
    RingManager.instance.setDeviceName(value)
    delay(1000L)
    // Read the name back from the ring after the write has had time to apply
    RingManager.instance.getDeviceName()
}
