/*
 * Computes a sleep consistency score for the given night and for the night before, then passes
 * both to the callback. Both nights are scored the same way: a time window is derived from the
 * date, then the window and the converted sleep bean are scored. If the ring returns no data for
 * the previous day, the callback gets 0.0 as the previous value.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.database.bean.toSyroZoHealthSleepDataBean
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toDateOnly

/**
 * 获取睡眠一致性数据
 */
suspend fun calculateConsistency(sleepBean: SleepBeanForSyroZo, callback: (todayValue: Double, prevValue: Double) -> Unit) {
    // 获取前一天的睡眠数据（18:00 起算）
    var prevBean: SleepBeanForSyroZo? = null
    val formattedDate = sleepBean.currentDayDate.toDateOnly().getOffsetDate(-1)
    // The previous day's data is requested from 18:00 onward.
    val prevDayData = RingManager.getInstance().getSleepData(formattedDate, 18, 0)
    if (prevDayData != null) {
        prevBean = prevDayData
    }
    // 获取当天的睡眠一致性数据
    val (todayStartTime, todayEndTime) = SleepHelper.calculateThreeDateHealthData(sleepBean.currentDayDate.toDateOnly())
    // If the conversion returns null, the !! throws, so the callback is never invoked.
    val todayConsistency = SleepDataManager.getSleepConsistencyData(todayStartTime, todayEndTime, sleepBean.toSyroZoHealthSleepDataBean()!!)
    if (prevBean == null) {
        callback(todayConsistency, 0.0)
        return
    }
    // 获取前一天的睡眠一致性数据
    val (prevStartTime, prevEndTime) = SleepHelper.calculateThreeDateHealthData(prevBean.currentDayDate.toDateOnly())
    val prevDayConsistency = SleepDataManager.getSleepConsistencyData(prevStartTime, prevEndTime, prevBean.toSyroZoHealthSleepDataBean()!!)
    callback(todayConsistency, prevDayConsistency)
}
