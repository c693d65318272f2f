/*
 * Writes OTA progress into DialogManager's loading text, and on completion shows a toast and hides
 * the dialog.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.LmOTACallback
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.ext.Toast

class FirmwareUpdateCallback : LmOTACallback {
    override fun onDeviceStateChange(status: Int) {
        // Every state change resets the text to 0%, whatever the status value is.
        DialogManager.loadingText = "升级中0%"
    }

    override fun onProgress(type: Int, progress: Int) {
        // The type argument is ignored, so all types write the same text.
        DialogManager.loadingText = "升级中$progress%"
    }

    override fun onComplete() {
        Toast("升级完成")
        DialogManager.loadingText = "升级完成"
        DialogManager.hideLoading()
    }
}
