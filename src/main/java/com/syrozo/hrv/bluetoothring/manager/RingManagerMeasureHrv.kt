/*
 * Drives an HRV measurement loop that reports percentage progress to the listener each second. On
 * the final tick it delivers results, signals success and broadcasts a measurement event. It stops
 * early when either MeasureManager.measureStatus or allMeasureStatus becomes -1.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.IHeartListener
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.dialog.MeasureManager
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.syncHomeDataEvent
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.delay

//开启检测HRV
internal suspend fun measureHrv(
    hardwareVersion: String, iHeartListener: IHeartListener,
    rriList: List<Int>, hrvList: List<Int>
) {
    // Versions containing RY10 run 33 ticks and others run 50; with 33 ticks, index 16 reports
    // 48%.
    val (startTime, endTime) = if (hardwareVersion.contains("RY10")) 0 to 33 else 0 to 50
    if (endTime < 0) return
    var measureIndex = startTime
    while (MeasureManager.measureStatus != -1 && allMeasureStatus != -1) {
        val progress = measureIndex * 100 / endTime
        iHeartListener.progress(progress)
        LogUtils.d("measure", "检测HRV进度: $progress")
        if (progress >= 100) {
            if (rriList.isNotEmpty()) {
                val (rmssd, sdnn) = MeasureHelper.calculateRMSSDAndSDNNByRRI(rriList)
                iHeartListener.resultData(0, rmssd.toInt(), 0, 0)
            }
            // The last hrvList entry is sent after any RRI-based RMSSD, so with both lists filled
            // the listener receives two results. A non-positive last entry shows a failure toast
            // instead.
            if (hrvList.isNotEmpty()) {
                val avgHrv = hrvList.lastOrNull() ?: 0
                if (avgHrv <= 0) Toast(R.string.txt_measure_fail)
                else iHeartListener.resultData(0, avgHrv, 0, 0)
            }
            iHeartListener.success()
            delay(500L)
            syncHomeDataEvent(HeartRotaMeasureEvent())
        }
        delay(1000L)
        if (measureIndex == endTime) break
        measureIndex++
    }
}
