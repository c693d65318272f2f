/*
 * Loads one date's ring sleep record and turns it into the SleepViewModel's display state: items
 * compared against the previous day, ratings, a sleep score, an event timeline and a saved summary
 * row. Data comes from RingManager and getRecoverData, then passes through SleepHelper and
 * SleepDataManager into the copied item beans and the fields the screen reads. The summary row is
 * written through SleepDataDao only when the score comes out positive. The previous day's restore
 * value is read back through HealthSleepDao. All fields are set before the optional callback runs
 * last, so a caller can read them there.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.Rating
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.bluetoothring.manager.getFlowerSleepTipText
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoSleepBean
import com.syrozo.hrv.database.bean.toSyroZoHealthSleepDataBean
import com.syrozo.hrv.database.dao.HealthSleepDao
import com.syrozo.hrv.database.dao.SleepDataDao
import com.syrozo.hrv.manager.SleepDataManager
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.isToday
import com.syrozo.hrv.utils.ext.offsetDayTime
import com.syrozo.hrv.utils.ext.toChineseWeekdayOrHoliday
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTimeHoursMinutes
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlin.math.roundToInt

/**
 * The date argument drives every lookup. The today argument only decides whether
 * mTodayIndicatorBean is refreshed at the end, and callback runs after all state has been
 * assigned.
 */
internal suspend fun SleepViewModel.loadSleepData(
    date: String,
    today: String?,
    callback: (() -> Unit)?
) {
    // A null result still leaves mSleepData non-null as an empty bean, but the nullable local is
    // kept so the branches below can tell that no night was recorded.
    val sleepBeanForSyroZo = RingManager.getInstance().getSleepData(date, 18, 0)
    mSleepData = sleepBeanForSyroZo ?: SleepBeanForSyroZo()
    mSleepRecoveryData = getRecoverData(date)
    val beforeDate = date.getOffsetDate(-1)
    val beforeRecoverData = getRecoverData(beforeDate)
    val healthSleepData = RingManager.getInstance().getSleepData(date, 18, 0)
    // The current-day value for the duration item is the converted bean's totalSleepTime, with 0
    // when the ring returns nothing for the date.
    val gettingUpTime = healthSleepData?.toSyroZoHealthSleepDataBean()?.totalSleepTime ?: 0L
    val beforeHealthSleepData =
        RingManager.getInstance().getSleepData(beforeDate, 18, 0)
    val beforeGettingUpTime = beforeHealthSleepData?.toSyroZoHealthSleepDataBean()?.totalSleepTime ?: 0L
    // Each item keeps its other fields through copy. Only today's value, the previous day's value
    // and the status tip from the recovery data are replaced.
    itemSleepTime1 = itemSleepTime1.copy(
        currValue = gettingUpTime.toDouble(),
        prevValue = beforeGettingUpTime.toDouble(),
        status = mSleepRecoveryData.sleepPerformanceTip
    )
    itemHeartRate1 = itemHeartRate1.copy(
        currValue = mSleepRecoveryData.sleepRate,
        prevValue = beforeRecoverData.sleepRate,
        status = mSleepRecoveryData.sleepHeartRateTip
    )
    sleepNeedBean = SleepHelper.calculateNewSleepNeed(sleepBeanForSyroZo, date)
    val sleepTypeList = sleepBeanForSyroZo?.getSleepTypeList()

    // 如果 allSleepTimestamp 为 0,可能需要重新计算
    var allSleepTimestamp = sleepBeanForSyroZo?.allSleepTimestamp ?: 0L

    // ============= 睡眠显示时间 =============
    sleepTime.set(TimeDateUtils.secondsTimeInterval(allSleepTimestamp))
    // When no sleep is recorded, "--:--" is shown instead of the need, even though sleepNeedBean
    // still holds a value.
    sleepNeedMainTime.set(
        if (allSleepTimestamp > 0) {
            sleepNeedBean.sleepNeed.toLong().toHoursMinutes()
        } else {
            "--:--"
        }
    )
    // Performance is the ratio of slept time to needed time. For example, 25200 slept against a
    // need of 28800 gives 0.875.
    sleepPerformance = (allSleepTimestamp.toFloat() / sleepNeedBean.sleepNeed).toFloat()

    if (date.isToday()) {
        val sleepTodayRating = when {
            // The branches are tried in order, so exactly 80 rates GOOD and exactly 70 matches the
            // GOOD range before the POOR one. Anything below 1 gives no rating, so 0.875 × 100 =
            // 87.5 rates EXCELLENT.
            sleepPerformance * 100 > 80.0f -> Rating.EXCELLENT
            sleepPerformance * 100 in 70.0f..80.0f -> Rating.GOOD
            sleepPerformance * 100 in 1.0f..70.0f -> Rating.POOR
            else -> null
        }
        val sleepStages = SleepDataManager.calculateSleepStages(sleepTypeList)
        // Stages are found by their exact name string. A stage absent from the list yields a null
        // percentage.
        val deepSleepPercent = sleepStages.firstOrNull { it.sleepStageName == "深度睡眠" }?.percentage
        val remSleepPercent = sleepStages.firstOrNull { it.sleepStageName == "快速眼动睡眠" }?.percentage
        // 占比为 0 时不评级
        val deepSleepTodayRating = when {
            // A null percentage is in none of the ranges and is not 0, so it falls to POOR, as do
            // values from 1 to 14 and anything above 40.
            deepSleepPercent in 15..19 -> Rating.GOOD
            deepSleepPercent in 20..40 -> Rating.EXCELLENT
            deepSleepPercent == 0 -> null
            else -> Rating.POOR
        }
        val remSleepTodayRating = when {
            remSleepPercent in 20..24 -> Rating.GOOD
            remSleepPercent in 25..40 -> Rating.EXCELLENT
            remSleepPercent == 0 -> null
            else -> Rating.POOR
        }
        flowerTipTextOfSleep = getFlowerSleepTipText(
            sleepTodayRating,
            deepSleepTodayRating,
            remSleepTodayRating,
            date.toChineseWeekdayOrHoliday()
        )
    }
    // A negative sleep bank rates LIABILITIES. Zero or more rates SURPLUS.
    itemSleepBank = itemSleepBank.copy(
        currValue = sleepNeedBean.sleepBank,
        prevValue = sleepNeedBean.lastSleepBank,
        status = if (sleepNeedBean.sleepBank < 0.0) {
            Rating.LIABILITIES
        } else {
            Rating.SURPLUS
        },
    )
    // ============= 获取各睡眠阶段占比 =============
    var sleepStageRatio = SleepDataManager.calculateSleepDurations(sleepTypeList)

    val (consistencyRate, beforeConsistencyRate) = getSleepRegularity(sleepBeanForSyroZo)
    LogUtils.d("sync: 睡眠一致性-> \n昨天:${beforeConsistencyRate.toInt()}%\n今天:${consistencyRate.toInt()}%")
    // The rate is rounded first, so 89.6 becomes 90 and rates EXCELLENT. A rounded value outside 0
    // to 100 falls to the else branch and rates GOOD.
    val sleepConsistencyRating = when (consistencyRate.roundToInt()) {
        in 90 .. 100 -> Rating.EXCELLENT
        in 80 .. 89 -> Rating.GOOD
        in 0 .. 79 -> Rating.POOR
        else -> Rating.GOOD
    }
    itemConsistency = itemConsistency.copy(
        currValue = consistencyRate,
        prevValue = beforeConsistencyRate,
        status = sleepConsistencyRating,
    )

    // ============= 获取深度睡眠 =============
    val deepSleepMinutes: Long = sleepStageRatio[3] ?: 0L

    // ============= 获取 REM 睡眠 =============
    val remSleepMinutes: Long = sleepStageRatio[4] ?: 0L

    // ============= 获取浅度睡眠 =============
    val lightSleepMinutes: Long = sleepStageRatio[1] ?: 0L

    // ============= 获取清醒时间 =============
    val awakeMinutes: Long = sleepStageRatio[2] ?: 0L

    LogUtils.d("sync: 睡眠分数-> $currentScore")
    // Events are added in a fixed order: main sleep, then afternoon nap, then the nap within
    // sleep, then each rest. The on-screen order follows this order.
    val mTimeBeanList = mutableListOf<SleepEventBean>()

    // 获取核心睡眠
    if (sleepBeanForSyroZo != null) {
        val dayList = sleepBeanForSyroZo.getSleepTypeList()
        var totalSleepDuration = 0L
        if (dayList.isNotEmpty()) {
            // 主睡列表的首位
            val firstSleep = dayList[0]
            val lastSleep = dayList[dayList.size - 1]
            // The range runs from the first segment's start to the last segment's end. Hours are
            // written only when sleepHours is above 0, so 0 h 45 min shows only the minutes.
            mTimeBeanList.add(
                SleepEventBean(
                    R.drawable.sleep_event_long_sleep_icon,
                    "${firstSleep.startTime} - ${lastSleep.endTime}",
                    if (sleepBeanForSyroZo.sleepHours > 0) "睡眠时长 ${sleepBeanForSyroZo.sleepHours}小时${sleepBeanForSyroZo.sleepMinutes}分钟"
                    else "睡眠时长 ${sleepBeanForSyroZo.sleepMinutes}分钟",
                    3,
                    StringResUtils.getString(R.string.main_sleep),
                )
            )

            totalSleepDuration = SleepDataManager.calculateRestoreTotalDuration(dayList)

            // When the bean's total is 0, the span from the first segment's startTimestamp to the
            // last segment's endTimestamp is used instead. This keeps the restore percentage from
            // dividing by zero.
            if (allSleepTimestamp == 0L) {
                // 若 allSleepTimestamp 为 0,重新计算总睡眠时间
                val firstSleepItem = dayList.first()
                val lastSleepItem = dayList.last()
                allSleepTimestamp = lastSleepItem.endTimestamp - firstSleepItem.startTimestamp
            }

            // For example, a restore duration of 10800 over a total of 28800 gives 37.5.
            sleepRestorePercentage = if (allSleepTimestamp > 0) {
                (totalSleepDuration.toDouble() / allSleepTimestamp) * 100
            } else {
                0.0
            }

            // 恢复度
            // 前一天睡眠信息
            val beforeRestorePercentage =
                run {
                    // The previous day's restore value is read from the stored health row for
                    // currentDayDate shifted back one day, and is 0.0 when no row exists.
                    val beforeHealthSleepDataBean =
                        HealthSleepDao.getHealthSleepByDate(sleepBeanForSyroZo.currentDayDate.offsetDayTime(-1))
                    beforeHealthSleepDataBean?.restoreSleep ?: 0.0
                }
            // 37.5 rounds to 38 and rates GOOD. Rounded values outside 0 to 100 also fall to GOOD.
            val sleepRestoreRating = when (sleepRestorePercentage.roundToInt()) {
                in 0..35 -> Rating.POOR
                in 36..50 -> Rating.GOOD
                in 51..100 -> Rating.EXCELLENT
                else -> Rating.GOOD
            }
            itemRestoreSleepDuration = itemRestoreSleepDuration.copy(
                currValue = sleepRestorePercentage,
                prevValue = beforeRestorePercentage,
                status = sleepRestoreRating,
            )
        } else {
            // An empty segment list zeroes both values but leaves the item's previous status in
            // place.
            itemRestoreSleepDuration = itemRestoreSleepDuration.copy(
                currValue = 0.0,
                prevValue = 0.0,
            )
        }

        // 计算睡眠分数
        val scoreSleepPerformance = if (sleepPerformance > 0) {
            // A consistency of 0 or less is replaced by 80 so that a missing regularity value does
            // not drag the score down.
            val dischargeRatioScore = if (consistencyRate <= 0.0) 80.0 else consistencyRate
            // The score is the plain mean of three adjusted terms: consistency, performance in
            // percent and restore percent plus 40 clamped to 0–100. For example, a restore of 37.5
            // enters as 77.5.
            val averageScore = SleepDataManager.adjustScore(dischargeRatioScore, 80.0, 90.0) +
                SleepDataManager.adjustScore((sleepPerformance * 100.0f).toDouble(), 70.0, 85.0) +
                SleepDataManager.adjustScore((sleepRestorePercentage + 40).coerceIn(0.0, 100.0), 75.0, 85.0)
            averageScore.toFloat() / 3.0f
        } else {
            0f
        }
        currentScore = scoreSleepPerformance

        // 更新到数据库 增加深睡时间和快速眼动时间
        val remSleepPct = if (allSleepTimestamp > 0) {
            (remSleepMinutes.toDouble() / allSleepTimestamp) * 100
        } else 0.0

        // Both stage percentages divide by the total slept time and are later truncated by toInt,
        // so 12.9 is stored as 12.
        val deepSleepPct = if (allSleepTimestamp > 0) {
            (deepSleepMinutes.toDouble() / allSleepTimestamp) * 100
        } else 0.0
        // The row stores this date's score; nothing is written while it is 0 or below.
        if (currentScore > 0) {
            // Percentages, regularity and progress are stored truncated to Int. Sleep bank and
            // need are stored truncated to Long.
            val sleep = SyroZoSleepBean(
                userId = AppData.userId,
                date = date,
                mac = AppData.deviceAddress,
                highTime = deepSleepMinutes,
                qxTime = awakeMinutes,
                ydTime = remSleepMinutes,
                lowTime = lightSleepMinutes,
                restoreTime = totalSleepDuration,
                startTimestamp = sleepBeanForSyroZo.startTime,
                endTimestamp = sleepBeanForSyroZo.endTime,
                sleepDuration = allSleepTimestamp,
                score = currentScore.toInt(),
                restorePercentage = sleepRestorePercentage.toInt(),
                remPercentage = remSleepPct.toInt(),
                deepPercentage = deepSleepPct.toInt(),
                regularity = consistencyRate.toInt(),
                sleepProgress = (sleepPerformance * 100f).toInt(),
                sleepBank = sleepNeedBean.sleepBank.toLong(),
                sleepNeed = sleepNeedBean.sleepNeed.toLong(),
            ).apply {
                // The key is generated inside apply, after every field is set and before the bean
                // reaches SleepDataDao.update.
                generateUniqueKey()
            }
            SleepDataDao.update(sleep)
        }

        // The display is reset from the bean's own allSleepTimestamp, not from the local value,
        // which may have been recomputed from the segments.
        sleepTime.set(TimeDateUtils.secondsTimeInterval(sleepBeanForSyroZo.allSleepTimestamp))
    } else {
        itemRestoreSleepDuration = itemRestoreSleepDuration.copy(
            currValue = 0.0,
            prevValue = 0.0,
        )
        // With no night the sleep performance is 0, and so is the score.
        currentScore = 0f
    }

    // This runs whether or not a night was found. Without one, it gets a null bean and stage times
    // of 0.
    updateFlowerUnderstand(
        currSleepDuration = gettingUpTime,
        deepSleepTime = deepSleepMinutes,
        remTime = remSleepMinutes,
        todayRegularity = consistencyRate,
        wakeupTime = awakeMinutes,
        rating = sleepConsistencyRating,
        sleepData = sleepBeanForSyroZo
    )

    // 处理午休事件数据
    if (sleepBeanForSyroZo != null) {
        val afternoonNapDataList = sleepBeanForSyroZo.afternoonNapDataList
        // One afternoon nap event spans the first to the last sample of the list. Its length comes
        // from afternoonTimestamp, not from that span.
        if (afternoonNapDataList != null && afternoonNapDataList.isNotEmpty()) {
            val startTime = afternoonNapDataList.first().time
            val endTime = afternoonNapDataList.last().time
            mTimeBeanList.add(
                SleepEventBean(
                    R.drawable.sleep_event_resting_icon,
                    "${startTime.toTimeHoursMinutes()} - ${endTime.toTimeHoursMinutes()}",
                    "睡眠时长 ${
                        sleepBeanForSyroZo.afternoonTimestamp.toHoursMinutes(
                            "小时",
                            "分钟",
                        )
                    }",
                    2,
                    "午睡",
                )
            )
        }
    }
    // 处理睡眠中的午睡事件数据
    if (sleepBeanForSyroZo != null) {
        val napData = sleepBeanForSyroZo.napData
        // A nap inside sleep is shown only when its list has samples. Its length is taken as
        // endTime minus startTime.
        if (napData != null && napData.list.isNotEmpty()) {
            val startTime = napData.startTime
            val endTime = napData.endTime
            mTimeBeanList.add(
                SleepEventBean(
                    R.drawable.sleep_event_resting_icon,
                    "${startTime.toTimeHoursMinutes()} - ${endTime.toTimeHoursMinutes()}",
                    "睡眠时长 ${
                        (endTime - startTime).toHoursMinutes(
                            "小时",
                            "分钟",
                        )
                    }",
                    2,
                    "午睡",
                ),
            )
        }
    }

    // 处理小憩事件数据
    if (sleepBeanForSyroZo != null) {
        val restDataList = sleepBeanForSyroZo.restDataList
        if (restDataList != null && restDataList.isNotEmpty()) {
            // Each non-empty inner list becomes its own rest event, and index = i records which
            // entry of restDataList it came from.
            for (i in restDataList.indices) {
                val dayValueTypes = restDataList[i]
                if (dayValueTypes.isNotEmpty()) {
                    val startTime = dayValueTypes.first().time
                    var endTime = dayValueTypes.last().time
                    val duration: Long
                    // With several samples, the end is pushed 5 * 60 past the last sample so the
                    // range covers it. Samples at 1000 and 1600 give an end of 1900 and a duration
                    // of 900.
                    if (dayValueTypes.size > 1) {
                        endTime += 1 * 5 * 60
                        duration = endTime - startTime
                    } else {
                        // A single sample gets a fixed duration of 5 * 60, but endTime is not
                        // moved, so the shown range starts and ends at the same time.
                        duration = 1 * 5 * 60
                    }
                    mTimeBeanList.add(
                        SleepEventBean(
                            R.drawable.sleep_event_resting_icon,
                            "${startTime.toTimeHoursMinutes()} - ${endTime.toTimeHoursMinutes()}",
                            "睡眠时长 ${
                                duration.toHoursMinutes(
                                    "小时",
                                    "分钟",
                                )
                            }",
                            1,
                            "小憩",
                            index = i,
                        ),
                    )
                }
            }
        }
    }

    // The list is always cleared, so a date without events leaves it empty instead of showing the
    // previous date's events.
    sleepEventList.clear()
    if (mTimeBeanList.isNotEmpty()) {
        sleepEventList.addAll(mTimeBeanList)
    }
    // The indicator is refreshed only when the separate today argument is today. Loading any other
    // date leaves it untouched.
    if (today.isToday()) {
        mTodayIndicatorBean = mTodayIndicatorBean.copy(
            sleepPerformance = sleepPerformance,
            restorativeSleepPercentage = sleepRestorePercentage,
        )
    }

    // The callback comes last so it sees every field set above, including the saved score.
    callback?.invoke()
}
