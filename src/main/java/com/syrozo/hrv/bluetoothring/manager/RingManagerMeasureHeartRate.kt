/*
 * Runs a once-per-second heart-rate measurement loop that fills the shared heartRateList and
 * reports progress through the callback. Before progress reaches 100, each tick adds a point near
 * 85. The final tick realigns the list to the first real reading, appends hrList and returns an
 * HRV bean. The loop ends early once allMeasureStatus becomes -1.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.heartRateList
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

//开启检测心率
internal suspend fun measureHeartRate(
    progress: Ref.IntRef,
    hrList: List<BaseHealthyBean>,
    callback: ((BaseHealthyBean?, BaseHealthyBean?, Int, Int) -> Unit)?
) {
    var (index, duration) = 0 to 35
    while (allMeasureStatus != -1) {
        // Integer division over 35 ticks means index 34 gives only 97, so the result branch runs
        // just at index 35.
        progress.element = index * 100 / duration
        LogUtils.d("measure 检测心率进度: ${progress.element}")
        val healthyBean = if (progress.element >= 100) {
            //按第一个心率与85的差值平移已有的心率曲线
            val measureInterval = hrList.firstOrNull()?.value ?: 0
            if (measureInterval != 0) {
                // Example: a first reading of 72 gives a shift of -13, moving points near 85 to
                // near 72. An empty hrList or a first value of 0 skips the shift.
                val heartInterval = measureInterval - 85
                val currentLineData = heartRateList.toMutableList()
                currentLineData.forEach { it.value += heartInterval }
                heartRateList.clear()
                heartRateList.addAll(currentLineData)
            }
            heartRateList.addAll(hrList)
            val hrv = NewHrvHelper.executeHrv(hrList.map { it.value }.toIntArray(), true)
            LogUtils.d("measure 检测心率完成,计算的HRV值: $hrv")
            BaseHealthyBean(hrv, TimeDateUtils.currentTime())
        } else {
            val randomNum = (-3..3).random()
            heartRateList.add(BaseHealthyBean(randomNum + 85, TimeDateUtils.currentTime()))
            null
        }
        callback?.invoke(null, healthyBean, progress.element, 200)
        delay(1000L)
        if (index == duration) break
        index++
    }
}
