/*
 * Turns the ring's sleep data into the numbers and texts a sleep-need screen shows, keeping each
 * result in Compose state so the UI recomposes when a value is set. sleepNeedBean is filled either
 * from JSON or, in initSleepPlanning, by SleepHelper from today's sleep data.
 * updateBaseSleepNeedData then formats that bean into the need, baseline and debt texts.
 * initSleepPlanning goes on to read metrics for seven dates generated from yesterday and, by
 * AppData.sleepPlanType, sets the target duration, the awake time in bed, the bed and wake times
 * and their windows. It ends by asking SleepTextHelper for a plan description. Durations here are
 * added to timestamps in seconds, so they are seconds too.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.bluetoothring.manager.SleepTextHelper
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.median
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.math.absoluteValue

/**
 * Every method reads or replaces sleepNeedBean, so the order of calls decides which bean the
 * displayed texts come from.
 */
class SleepNeedViewModel : SleepViewModel() {
    //计算出来的就寝时长
    var recommendedBedtimeDuration by mutableLongStateOf(0L)

    //计算出来的推荐入睡时间
    var recommendedSleepTime by mutableLongStateOf(0L)

    //计算出来的推荐起床时间
    var recommendedWakeupTime by mutableLongStateOf(0L)

    //睡眠目标时长
    var sleepTargetDuration by mutableLongStateOf(0L)

    //睡眠目标表现
    var sleepTargetPerformance by mutableDoubleStateOf(1.0)

    //平均睡眠活动
    var averageAwakeDuration by mutableLongStateOf(0L)

    //计算出来的睡眠时间范围
    var sleepTimeText by mutableStateOf("--:--")

    //计算出来的起床时间范围
    var wakeupTimeText by mutableStateOf("--:--")

    //推荐睡眠计划描述信息
    var sleepPlanTypeText by mutableStateOf("")

    //当日所需睡眠
    var sleepNeedTimeState by mutableStateOf("--小时--分钟")

    //当日所需睡眠
    var sleepNeedMainTimeState by mutableStateOf("--:--")

    //睡眠基线
    var sleepBaseTimeState by mutableStateOf("--:--")

    //下次对应睡眠债
    var sleepDebtState by mutableStateOf("--:--")

    //计算出来的昨天的耗能
    var energySecond by mutableDoubleStateOf(0.0)

    //小花提示语
    var flowerTipState by mutableStateOf("昨晚的睡眠需求是通过综合分析你的睡眠基线、近期睡眠债务、昨日身体耗能以及小憩情况计算得出。")

    fun updateSleepNeedFromJson(sleepNeedJson: String?) {
        // A null argument is decoded as an empty JSON object, which only succeeds if the bean's
        // fields have defaults; on malformed input decodeFromString throws and sleepNeedBean keeps
        // its old value.
        sleepNeedBean =
            Json.decodeFromString(
                SyroZoSleepNeedBean.serializer(),
                sleepNeedJson ?: "{}"
            )
    }

    /**
     * 获取基础睡眠需求数据
     */
    fun updateBaseSleepNeedData() {
        val sleepNeed = sleepNeedBean.sleepNeed.toLong().toHoursMinutes(noZero = true, noHours = false)
        // Only a negative lastSleepBank counts as debt and its absolute value is shown; zero or a
        // surplus shows "0:00".
        val sleepDebt = if (sleepNeedBean.lastSleepBank < 0) sleepNeedBean.lastSleepBank.toLong().absoluteValue
            .toHoursMinutes(noZero = true, noHours = false) else "0:00"
        val sleepNeedBase = sleepNeedBean.sleepNeedBase.toLong().toHoursMinutes(noZero = true, noHours = false)
        // The plus sign is added in both cases, so no debt displays as "+0:00".
        sleepDebtState = "+$sleepDebt"
        sleepNeedMainTimeState = sleepNeed
        sleepBaseTimeState = sleepNeedBase
        // Expects the H:MM form also used by the "0:00" fallback: a value formatted as 7:30
        // becomes 7小时30分钟.
        sleepNeedTimeState = sleepNeed.replace(":", "小时") + "分钟"
        energySecond = sleepNeedBean.energySecond
    }

    fun initSleepPlanning() {
        // Runs in viewModelScope, so the work is cancelled with the ViewModel and the state fields
        // change only after the data has been fetched.
        viewModelScope.launch {
            val todayDate = TimeDateUtils.getTodayDate()
            val sleepBeanForSyroZo = RingManager.instance.getSleepData(todayDate, 18, 0)
            // The bean must be replaced before updateBaseSleepNeedData runs, since that method
            // formats whatever sleepNeedBean holds at the time.
            sleepNeedBean = SleepHelper.calculateNewSleepNeed(sleepBeanForSyroZo, todayDate)
            updateBaseSleepNeedData()

            val offsetDate = TimeDateUtils.getTodayDate().getOffsetDate(-1)
            val sevenDays = TimeDateUtils.generateDateListFromSpecifiedDate(offsetDate, 7)
            val metrics = SleepHelper.getSleepPlanMetrics(sevenDays)
            // metrics is a pair of triples, and these names assign each list purely by its
            // position.
            val (averageStartTimes, averageEfficiencies, efficiencyRatios) = metrics.first
            val (groupedFallAsleepDurations, groupedWakeUpDurations, groupedFallAsleepMinutes) = metrics.second

            // This median is used below as the fraction of time in bed spent awake.
            val avgEfficiency = averageEfficiencies.median()
            // Plan types other than 0 and 1 leave every recommendation field as it was before the
            // call.
            when (AppData.sleepPlanType) {
                0 -> {
                    // Plan 0 fixes bedtime at 22:00 today and works the wake time forward from it.
                    recommendedSleepTime = todayDate.generateDateTime(22, 0, 0).toTimestampInSeconds()
                    sleepTargetPerformance = 1.0
                    sleepTargetDuration = (sleepNeedBean.sleepNeed * sleepTargetPerformance).toLong()
                    // E.g. a need of 28800 s with avgEfficiency 0.1 gives 28800 × 0.1 / 0.9 = 3200
                    // s awake and 32000 s in bed, so wake is 22:00 plus 8 h 53 m 20 s, 06:53:20.
                    averageAwakeDuration = (sleepTargetDuration * avgEfficiency / (1 - avgEfficiency)).toLong()
                    recommendedBedtimeDuration = sleepTargetDuration + averageAwakeDuration
                    recommendedWakeupTime = recommendedSleepTime + recommendedBedtimeDuration
                    // Plan 0 windows run from the recommended time to one hour after it.
                    sleepTimeText =
                        "${recommendedSleepTime.toDateTime("HH:mm")} - ${(recommendedSleepTime + 3600L).toDateTime("HH:mm")}"
                    wakeupTimeText =
                        "${recommendedWakeupTime.toDateTime("HH:mm")} - ${(recommendedWakeupTime + 3600L).toDateTime("HH:mm")}"
                }

                1 -> {
                    // Plan 1 scales the need by the median of recent efficiency ratios instead of
                    // using it in full.
                    sleepTargetPerformance = efficiencyRatios.median()
                    sleepTargetDuration = (sleepNeedBean.sleepNeed * sleepTargetPerformance).toLong()
                    averageAwakeDuration = (sleepTargetDuration * avgEfficiency / (1 - avgEfficiency)).toLong()
                    recommendedBedtimeDuration = sleepTargetDuration + averageAwakeDuration
                    // Adds the median of averageStartTimes to 23:59:59 today, one second short of
                    // midnight.
                    recommendedWakeupTime = todayDate.generateDateTime(23, 59, 59).toTimestampInSeconds() + averageStartTimes.median().toLong()
                    // Counts back from wake time by the full bedtime, and both windows span
                    // ±30 minutes.
                    recommendedSleepTime = recommendedWakeupTime - recommendedBedtimeDuration
                    sleepTimeText =
                        "${(recommendedSleepTime - 1800).toDateTime("HH:mm")} - ${(recommendedSleepTime + 1800).toDateTime("HH:mm")}"
                    wakeupTimeText =
                        "${(recommendedWakeupTime - 1800).toDateTime("HH:mm")} - ${(recommendedWakeupTime + 1800).toDateTime("HH:mm")}"
                }

                else -> {}
            }

            // 只统计大于 0 的值，没有有效值时按 0 处理
            val positiveFallAsleepMinutes = groupedFallAsleepMinutes.filter { it > 0L }
            val avgFallAsleepMinutes =
                if (positiveFallAsleepMinutes.isNotEmpty()) positiveFallAsleepMinutes.average() else 0.0

            // The gap uses every value, zero or negative ones too, and is 0 on an empty list; for
            // [0, 15, 25] the average above is 20 but the gap is 25.
            val asleepDurationGap = (groupedFallAsleepMinutes.maxOrNull() ?: 0L) - (groupedFallAsleepMinutes.minOrNull() ?: 0L)

            val sleepPlanTypeDesc = SleepTextHelper.getSleepPlanTypeDesc(
                AppData.sleepPlanType,
                avgFallAsleepMinutes.toLong(),
                averageStartTimes.median().toLong(),
                asleepDurationGap,
                groupedFallAsleepDurations.toMutableList(),
                groupedWakeUpDurations.toMutableList()
            )
            // The description gets only the plan type and the metrics passed above, none of the
            // recommendation fields set earlier.
            sleepPlanTypeText = sleepPlanTypeDesc
        }
    }
}
