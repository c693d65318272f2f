/*
 * Converts a ring heart-rate response into an HRV estimate and smooths it against a recently
 * stored HRV. It appends the result to hrvList only when positive.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.oudmon.ble.base.communication.rsp.StartHeartRateRsp
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlin.math.exp

//开启检测结果
internal suspend fun measureHrvRsp(rsp: StartHeartRateRsp, hrvList: MutableList<Int>) {
    val hrv = when {
        rsp.value > 0 -> {
            // Positive values become (value-39)/7, clamped to ±3, then exponentiated: 39 gives
            // about 32 and 60 or more gives about 207. Zero or negative values pass through
            // unchanged.
            val bpmInterval = ((rsp.value - 39.0) / 7.0).coerceIn(-3.0, 3.0)
            val addBmp = 3.4936 + bpmInterval * 0.6142
            exp(addBmp).toInt()
        }

        else -> rsp.value
    }
    //最近1分钟~10分钟的HRV
    val currentTime = TimeDateUtils.currentTime()
    // Only the first row stored between 600 and 60 time units before now is blended.
    val old = HistoryDataDao.queryHrvInTime(currentTime - 10 * 60, currentTime - 60).firstOrNull()
    LogUtils.d("measure", "参与计算的HRV值: ${old?.heartRateVariability}")
    // Blends 80% of the stored HRV with 20% of the converted HRV.
    val processingHrv = if (old != null && old.heartRateVariability > 0) {
        ((old.heartRateVariability * 0.8) + (hrv * 0.2)).toInt()
    } else hrv
    LogUtils.d("measure", "计算后HRV值: $processingHrv")
    if (processingHrv > 0) {
        hrvList.add(processingHrv)
    }
}
