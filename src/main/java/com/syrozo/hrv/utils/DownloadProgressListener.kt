/*
 * Progress listener for downloads that forwards each percentage to the caller's callback, mirrors
 * it in the DialogManager loading text and hides the loading state on finish.
 */
package com.syrozo.hrv.utils

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.syrozo.hrv.compose.view.DialogManager

class DownloadProgressListener(private val onProgress: (Int) -> Unit) : ProgressListener() {
    override fun onProgress(p: Progress) {
        // 更新进度
        onProgress.invoke(p.progress())
        DialogManager.loadingText = "下载中 ${p.progress()}%"
        if (p.finish) {
            DialogManager.isLoading = false
        }
    }
}
