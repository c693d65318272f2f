/*
 * Converts sleep records along a chain of bean types: a SleepBeanForSyroZo becomes a
 * SyroZoHealthSleepDataBean, which can then become a HealthSleepDataBean with parsed dates and
 * Double durations. Both converters are extension functions on nullable receivers and return null
 * when the receiver is null. The middle bean takes its userId from AppData and gets its uniqueKey
 * once its earlier fields are filled.
 */
package com.syrozo.hrv.database.bean

import com.syrozo.hrv.bean.HealthSleepDataBean
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepStyle
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.toDate
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

/**
 * [SyroZoHealthSleepDataBean]转[HealthSleepDataBean]
 * */
fun SyroZoHealthSleepDataBean?.toHealthSleepDataBean(): HealthSleepDataBean? {
    return this?.let { skyBean ->
        val bean = HealthSleepDataBean()
        bean.currentDayDate = skyBean.currentDayDate.toDate()
        bean.totalSleepTime = skyBean.totalSleepTime.toDouble()
        bean.beginDate = skyBean.beginDate.toDate()
        bean.endDate = skyBean.endDate.toDate()
        bean.inBedBeginDate = skyBean.inBedBeginDate.toDate()
        bean.inBedEndDate = skyBean.inBedEndDate.toDate()
        // Any stored value that matches none of the three styles falls back to LONG_SLEEP, the
        // same result as an explicit LONG_SLEEP match.
        bean.sleepEventType =
            when {
                skyBean.sleepEventType == SleepStyle.LONG_SLEEP.value -> {
                    SleepStyle.LONG_SLEEP
                }

                skyBean.sleepEventType == SleepStyle.RESTING.value -> {
                    SleepStyle.RESTING
                }

                skyBean.sleepEventType == SleepStyle.SHORT_SLEEP.value -> {
                    SleepStyle.SHORT_SLEEP
                }

                else -> {
                    SleepStyle.LONG_SLEEP
                }
            }
        // Per-stage durations come from getter methods on the source bean and are widened to
        // Double, like totalSleepTime above.
        bean.SDSleepTime = skyBean.getSDSleepTime().toDouble()
        bean.HXSleepTime = skyBean.getHXSleepTime().toDouble()
        bean.KSSleepTime = skyBean.getKSSleepTime().toDouble()
        bean.QXSleepTime = skyBean.getQXSleepTime().toDouble()
        bean.BFSleepTime = skyBean.getBFSleepTime().toDouble()
        bean.WCSleepTime = skyBean.getWCSleepTime().toDouble()
        bean.SZLSleepTime = skyBean.getSZLSleepTime().toDouble()
        return@let bean
    }
}

/**
 * [SleepBeanForSyroZo]转[SyroZoHealthSleepDataBean]
 * */
fun SleepBeanForSyroZo?.toSyroZoHealthSleepDataBean(): SyroZoHealthSleepDataBean? {
    return this?.let { bean ->
        val skyBean = SyroZoHealthSleepDataBean()
        skyBean.userId = AppData.userId
        skyBean.mac = bean.mac
        skyBean.startTimestamp = bean.startTime
        skyBean.currentDayDate = bean.currentDayDate
        skyBean.beginDate = bean.startTime.toDateTime()
        skyBean.endDate = bean.endTime.toDateTime()
        // Both in-bed bounds take the day date rather than the start and end times used for
        // beginDate and endDate.
        skyBean.inBedBeginDate = bean.currentDayDate
        skyBean.inBedEndDate = bean.currentDayDate

        // 总时长
        var totalTimestamp: Long
        // 默认取秒级时间戳字段，没有则取HH:mm字段
        if (bean.allLongSleepTimestamp > 0L) {
            totalTimestamp = bean.allLongSleepTimestamp

        } else { // HH:mm时间字段转秒
            val sleepLongTime = TimeDateUtils.hourAndMinutesToSeconds(bean.sleepHours, bean.sleepMinutes)
            totalTimestamp = sleepLongTime
        }
        skyBean.totalSleepTime = totalTimestamp
        // This path always stores LONG_SLEEP as the event type.
        skyBean.sleepEventType = SleepStyle.LONG_SLEEP.value
        // The key is computed once here; the totalSleepTime overwrite below does not regenerate
        // it.
        skyBean.uniqueKey = skyBean.generateUniqueKey()

        //处理类型数据
        val list = bean.getSleepTypeList()
        if (list.isNotEmpty()) {

            // With a stage list present, the seconds field still wins; otherwise the list-derived
            // sum replaces the hour and minute total set earlier.
            if (bean.allLongSleepTimestamp > 0L) {
                totalTimestamp = bean.allLongSleepTimestamp
            } else {
                totalTimestamp = SleepDataManager.calculateTotalSleepDuration(list)
            }
            skyBean.totalSleepTime = totalTimestamp
            // restoreSleep is restore time over total times 100, so 5400 of 27000 gives 20.0; a
            // zero total yields 0.0 and avoids division by zero.
            val restoreTotalDuration = SleepDataManager.calculateRestoreTotalDuration(list)
            val remPercent = restoreTotalDuration.toDouble()

            // 恢复性睡眠占总时长的百分比
            skyBean.restoreSleep = if (totalTimestamp > 0L) remPercent / totalTimestamp * 100 else 0.0
        }
        return@let skyBean
    }
}
