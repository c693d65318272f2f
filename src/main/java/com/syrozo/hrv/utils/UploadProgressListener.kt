/*
 * Shows upload percentage in the DialogManager loading text only when constructed with isLoading
 * true; never changes isLoading itself.
 */
package com.syrozo.hrv.utils

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.syrozo.hrv.compose.view.DialogManager

class UploadProgressListener(private val isLoading: Boolean) : ProgressListener() {
    override fun onProgress(p: Progress) {
        if (isLoading) {
            DialogManager.loadingText = "正在上传${p.progress()}%"
        }
    }
}
