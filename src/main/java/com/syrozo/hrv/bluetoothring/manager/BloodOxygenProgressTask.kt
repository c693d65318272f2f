/*
 * Reports blood-oxygen test progress once per second by writing a percentage into the caller's
 * shared IntRef and passing it to the callback with a null bean and 200, until allMeasureStatus
 * becomes -1 or 31 steps have passed.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.blankj.utilcode.util.LogUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

/**
 * 血氧测试的进度条
 * */
class BloodOxygenProgressTask(
    private val progress: Ref.IntRef,
    private val callback: ((BaseHealthyBean?, Int, Int) -> Unit)?
) {
    suspend fun run() {
        val duration = 31
        var count = 0
        while (allMeasureStatus != -1) {
            // Integer division over 31 steps: count 15 gives 1500 / 31 = 48, and count 31 gives
            // exactly 100.
            progress.element = count * 100 / duration
            LogUtils.d("measure 检测血氧进度: ${progress.element}")
            callback?.invoke(
                null,
                progress.element,
                200
            )
            delay(1000)
            // Checked after the delay, so the 100 report is followed by one more second before the
            // loop ends.
            if (count == duration) break
            count++
        }
    }
}
