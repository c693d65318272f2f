/*
 * Builds the seven-day sleep profile text. It gets average sleep and wake times from
 * SleepDataManager, sorts the averages into a sleep type, and appends a plan-benefit string picked
 * by planType.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.R
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.toHoursMinutes

object SleepTextHelper {

    /**
     *
     * @param planType Int 1为习惯睡眠计划，其他为推荐睡眠计划
     * @param sleepDurationAvg Long
     * @param wakeupTime Long
     * @param fluctuationDuration Long
     * @param sleepTimestamps MutableList<Long>
     * @param wakeTimestamps MutableList<Long>
     * @return String
     */
    fun getSleepPlanTypeDesc(
        planType: Int,
        sleepDurationAvg: Long,
        wakeupTime: Long,
        fluctuationDuration: Long,
        sleepTimestamps: MutableList<Long>,
        wakeTimestamps: MutableList<Long>
    ): String {
        // Both values are used as display strings, and sleepTime also drives the after-midnight
        // check.
        val (sleepTime, averageWakeupTime) =
            SleepDataManager.calculateAverageTimes(sleepTimestamps, wakeTimestamps)

        // 睡眠类型判定
        val sleepType = when {
            // The first matching branch wins. For example, an average of 40000 is koala type even
            // if wakeupTime falls in the early-bird range.
            sleepDurationAvg >= 36000 -> "考拉型🐨"
            // A value of 0 is outside 1 until 21600, so a zero average falls through to the
            // wake-time checks.
            sleepDurationAvg in 1 until 21600 -> "海豚型🐬"
            // The range is inclusive at both ends, so 16200 and 21600 both count as early bird.
            wakeupTime in 16200..21600 -> "早鸟型🦜"  // 平均起床时间在4:30~6:00之间
            SleepDataManager.isAverageSleepAfterMidnight(sleepTime) -> "夜猫型🦉"  // 平均入睡时间在00:00之后
            else -> "标准型😀"
        }

        return buildString {
            append("最近7天作息档案：\n")
            append("💤平均入睡：$sleepTime\n")
            append("☀️平均起床：$averageWakeupTime \n")
            // Uses the toHoursMinutes extension with hour and minute unit labels.
            append("📑作息波动${fluctuationDuration.toHoursMinutes("小时", "分钟", true)}\n")
            append("属于${sleepType}睡眠。\n\n")
            // Only planType 1 picks the habit-plan text. Every other value, including 0 and
            // negatives, picks the recommended-plan text.
            append(
                StringResUtils.getString(
                    if (planType == 1) R.string.the_benefits_of_habit_planning
                    else R.string.the_benefits_of_recommended_planning
                )
            )
        }
    }
}
