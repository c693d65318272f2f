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
    val prevDayData = RingManager.getInstance().getSleepData(formattedDate, 18, 0)
    if (prevDayData != null) {
        prevBean = prevDayData
    }
    // 当天的睡眠数据
    val currentBean = sleepBean
    // 获取当天的睡眠一致性数据
    val (idY, idV) = SleepHelper.calculateThreeDateHealthData(sleepBean.currentDayDate.toDateOnly())
    // Despite the name, this is computed from the current bean and passed as todayValue.
    val sleepConsistencyDataYesterday = SleepDataManager.getSleepConsistencyData(idY.toLong(), idV.toLong(), currentBean.toSyroZoHealthSleepDataBean()!!)
    // Without previous-day data the callback still fires once, with 0.0 as the previous value,
    // indistinguishable from a real zero score.
    if (prevBean == null) {
        callback(sleepConsistencyDataYesterday, 0.0)
        return
    }
    // 获取前一天的睡眠一致性数据
    val (id1, id2) = SleepHelper.calculateThreeDateHealthData(prevBean.currentDayDate.toDateOnly())
    // Same calculation, keyed on the previous bean's own date.
    val sleepConsistencyDataBeforeYesterday = SleepDataManager.getSleepConsistencyData(id1.toLong(), id2.toLong(), prevBean.toSyroZoHealthSleepDataBean()!!)
    callback(sleepConsistencyDataYesterday, sleepConsistencyDataBeforeYesterday)
}
