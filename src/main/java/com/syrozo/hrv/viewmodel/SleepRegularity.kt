/*
 * Computes two sleep regularity indices from a sleep record. The first uses the record's own day
 * plus the two days before. The second uses the previous day, whose record is loaded through
 * RingManager. Both indices come from SleepDataManager.calculateSleepRegularityIndex, which takes
 * a three-day list from SleepHelper together with the matching record.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toDateOnly

/**
 * 获取睡眠规律性指数
 * @return  Pair<本周平均睡眠规律性指数, 昨天睡眠规律性指数>
 */
suspend fun getSleepRegularity(
    sleepBean: SleepBeanForSyroZo?,
): Pair<Double, Double> {
    // A missing record yields 0.0 for both indices without any lookups.
    if (sleepBean == null) return 0.0 to 0.0
    val startDayDate = sleepBean.currentDayDate.toDateOnly().getOffsetDate(-1)
    val yesterdaySleepBean =
        RingManager.instance.getSleepData(startDayDate, 18, 0)
    val sleepInfoList = SleepHelper.getThreeDateSleepData(sleepBean.currentDayDate.toDateOnly()) //当前睡眠中及前两天的睡眠数据
    val yesterdaySleepInfoList =
        SleepHelper.getThreeDateSleepData(startDayDate)  //昨天的及前两天的睡眠数据
    val thisWeekAverageSleepRegularityIndex =
        SleepDataManager.calculateSleepRegularityIndex(sleepInfoList, sleepBean)
    var yesterdaySleepRegularityIndex = 0.0
    // If the ring manager has no record for the previous day, that index stays 0.0.
    if (yesterdaySleepBean != null) {
        yesterdaySleepRegularityIndex =
            SleepDataManager.calculateSleepRegularityIndex(yesterdaySleepInfoList, yesterdaySleepBean)
    }
    return thisWeekAverageSleepRegularityIndex to yesterdaySleepRegularityIndex
}
