package com.syrozo.hrv

import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import kotlinx.coroutines.delay

// After too many ring timeouts, reconnect (non-HID only) and mark the SDK as disconnected.
suspend fun initRingManagerTimeOut(activity: HomeComposeActivity) {
    // Only device type 0 is checked, and the count must exceed 20, so the 21st timeout triggers
    // this.
    if (AppData.deviceType == 0 && RingManager.instance.timeOutCount > 20) {
        if (!AppData.isHIDDevice) {
            delay(1000)
            RingManager.instance.connect(activity, null, AppData.isHIDDevice, false)
        }
        // This runs for HID devices too, even though they skip the reconnect.
        RingManager.instance.updateSdkConnected(false)
    }
}
