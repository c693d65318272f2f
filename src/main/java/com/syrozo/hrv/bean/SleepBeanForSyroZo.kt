/*
 * Holds one day's sleep totals and records for a device, and builds the stage list for a chosen
 * sleep kind. getSleepTypeList picks the raw records for long sleep, the nap, or one resting block
 * by index, sorts them by time, then lets AppData.deviceType choose the output: type 0 hands the
 * records to SleepDataManager, type 1 returns the stored sleepTypeBeanList, and other types get an
 * empty list.
 */
package com.syrozo.hrv.bean

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoNapSleepDisplay
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

class SleepBeanForSyroZo {
    var mac: String = ""
    var highTime: Long = 0
    var lowTime: Long = 0
    var ydTime: Long = 0
    var qxTime: Long = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var allTimestamp: Long = 0 //总睡眠时间
    var allSleepTimestamp: Long = 0 //总睡眠时间  手动睡眠、小睡 + 自己睡眠
    var allLongSleepTimestamp: Long = 0 //自己睡眠 总时长 不管是深睡还是浅睡
    var restTimestamp: Long = 0 //白天静息
    var restDataList: MutableList<MutableList<SyroZoHistoryDataBean>>? = null //白天静息 睡眠数据
    var afternoonTimestamp: Long = 0 //下午小睡
    var afternoonNapDataList: MutableList<SyroZoHistoryDataBean>? = null //下午小睡 睡眠数据
    var hours: Int = 0 //总睡眠时距小时
    var minutes: Int = 0 //总睡眠时距分钟
    var sleepHours: Int = 0 //普遍认为睡眠时距小时
    var sleepMinutes: Int = 0 //普遍认为睡眠时距分钟
    var allHours: Int = 0 //全部休息时距小时
    var allMinutes: Int = 0 //全部休息时距分钟
    var longSleepDataList: MutableList<SyroZoHistoryDataBean>? = null //长眠 睡眠数据
    var currentDayDate: String = ""


    //睡眠数据显示
    var oppoSleepData: OppoSleepBean? = null  // 欧普睡眠数据
    var napData: SyroZoNapSleepDisplay? = null //午睡数据
    var sleepTypeBeanList: List<SleepTypeBean>? = null

    /**
     * @param [sleepType] 睡眠类型
     * @param [index] 白天静息睡眠数据下标
     */
    fun getSleepTypeList(
        sleepType: Int = SleepStyle.LONG_SLEEP.value,
        index: Int = 0,
    ): List<SleepTypeBean> {
        // Stays null when no branch assigns it, for example a resting index out of range; the sort
        // keeps it null.
        var list: List<SyroZoHistoryDataBean>? = null
        if (sleepType == SleepStyle.LONG_SLEEP.value) list = longSleepDataList
        else if (sleepType == SleepStyle.SHORT_SLEEP.value) {
            // Local list shadows the field and is copied into it at the end of this branch.
            val sleepTypeBeanList = mutableListOf<SleepTypeBean>()
            // A missing nap formats timestamp 0; every entry shares the nap's overall start and
            // end strings.
            val start =
                TimeDateUtils.getTimestampToTimeString(this@SleepBeanForSyroZo.napData?.startTime?: 0L)
            val end =
                TimeDateUtils.getTimestampToTimeString(this@SleepBeanForSyroZo.napData?.endTime?: 0L)
            this.napData?.list?.forEach {
                val stageTime =
                    it.type
                val sleepStart = it.sleepStart
                val sleepEnd = it.sleepEnd
                sleepTypeBeanList.add(
                    SleepTypeBean(
                        sleepType = stageTime,
                        startTimestamp = sleepStart,
                        endTimestamp = sleepEnd,
                        startTime = start,
                        endTime = end
                    )
                )
            }
            // Only this branch rewrites the field, so for other sleep types the device type 1 path
            // returns what an earlier nap call stored, or an empty list.
            this.sleepTypeBeanList = sleepTypeBeanList
            list = afternoonNapDataList
        } else if (sleepType == SleepStyle.RESTING.value) {
            // With 3 resting blocks, indices 0 to 2 pass and 3 is skipped; a null list gives a
            // limit of -1.
            if (index <= (restDataList?.size ?: 0) - 1) {
                list = restDataList?.get(index)
            }
        } else {
            // Unknown sleep types fall back to the long sleep records.
            list = longSleepDataList
        }
        // Sorted copy by time, so extraction sees the records in chronological order.
        list = list?.sortedBy { it.time }
        return when (AppData.deviceType) {
            0 -> {
                SleepDataManager.extractSleepPeriodsFromSyroZo(list)
            }

            1 -> {
                sleepTypeBeanList ?: listOf()
            }

            else -> {
                listOf()
            }
        }
    }

}
