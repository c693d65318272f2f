/*
 * Shows a loading message with the whole percentage below 99, hides it at 99 or above, then
 * forwards the raw progress.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.compose.view.DialogManager

suspend fun RingManager.syncHistoryProgress(
    progress: Double,
    progressListener: (Double) -> Unit
) {
    if (progress < 99) {
        DialogManager.showLoading("正在同步数据 ${progress.toInt()}%")
    } else {
        DialogManager.hideLoading("正在同步数据 100%")
    }
    progressListener(progress)
}
