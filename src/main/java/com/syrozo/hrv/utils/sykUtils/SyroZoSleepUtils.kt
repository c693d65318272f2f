/*
 * Derives one night's sleep length from history points whose time is in epoch seconds. Points with
 * sleepType 0 are skipped, 1 counts as awake and higher values as asleep. getSleepDuration reads
 * the list once as a state machine: a night-time sleep point opens a session, an hour of unbroken
 * sleep makes it long enough, and later sleep points push the end out. A long gap, a run of awake
 * points or the lack of any later sleep then closes the session. The other helpers turn two clock
 * times into a minute difference and split minutes into hours and minutes.
 */
package com.syrozo.hrv.utils.sykUtils

import android.os.Build
import com.syrozo.hrv.bean.SleepDurationBean
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.utils.ext.toDateString
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.abs

object SyroZoSleepUtils {

    /**
     * 计算当前睡眠时长 当前睡眠 影响点睡眠类型 和睡眠时间
     */
    fun getSleepDuration(historyList: List<SyroZoHistoryDataBean>): SleepDurationBean {
        // 初始化起始时间为0 用于记录有效数据时间段
        var startTime = 0L
        // 初始化终止时间为0 用于记录有效数据时间段
        var endTime = 0L
        // 用于存储去除无效睡眠时间后的List
        val emptySleepRemove = mutableListOf<SyroZoHistoryDataBean>()

        // 确保当前版本为8.0 否则不展示睡眠
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 用于记录上一条数据的时间戳
            var lastDuration = 0L
            // 判断是否开启起始记录
            var isStarted1 = false
            // 判断睡眠是否已充分获取
            var isStopped = false
            // 睡眠是否已从起始点持续一小时以上 - 之后开始判断结束点
            var isLongEnough = false
            // 结束点判断中连续的清醒点数
            var awakeCount = 0L

            for (i in historyList.indices) {
                val bean = historyList[i]
                // 转换为Date
                val date = (bean.time * 1000).toDateString("yyyy-MM-dd HH:mm")
                // 当前不为0 且当前未判断为醒
                if (bean.sleepType != 0 && !isStopped) {
                    if (!isStarted1) {
                        // 起始点需为睡眠类型且处于夜间(20点后或6点前)
                        if (bean.sleepType > 1) {
                            // A session opens only on a sleep point (type above 1) whose local
                            // hour is 0 to 6 or 20 to 23. Only the hour is compared, so 06:59
                            // opens one and 19:55 does not.
                            val hour = LocalDateTime.ofInstant(
                                Instant.ofEpochMilli(bean.time * 1000),
                                ZoneId.systemDefault()
                            )
                            if (hour.hour <= 6 || hour.hour >= 20) {
                                // 开启起始点记录
                                lastDuration = bean.time
                                // Start and end both sit on the opening point, so duration stays 0
                                // until a sleep point after the one-hour mark moves endTime.
                                endTime = bean.time
                                emptySleepRemove.clear()
                                emptySleepRemove.add(bean)
                                startTime = lastDuration
                                isStarted1 = true
                                awakeCount = 0L
                                isLongEnough = false
                            }
                        }
                    } else {
                        // 与上一条数据相隔13分钟以上视为断层 - 断层前一点位于4点至11点之间则结束遍历 否则重新获取起始点
                        if (bean.time - lastDuration >= 13 * 60) {
                            // A gap of 780 s or more from the previous point ends the run. If that
                            // previous point was between 04:00 and 11:59, the session is kept and
                            // the loop stops; otherwise every field is reset.
                            emptySleepRemove.add(bean)
                            val lastPointTime = LocalDateTime.ofInstant(
                                Instant.ofEpochMilli(lastDuration * 1000),
                                ZoneId.systemDefault()
                            )
                            if (lastPointTime.hour <= 11 && lastPointTime.hour >= 4) {
                                break
                            }
                            emptySleepRemove.clear()
                            isStopped = false
                            isStarted1 = false
                            startTime = 0L
                            awakeCount = 0L
                            isLongEnough = false
                            endTime = 0L
                        }

                        lastDuration = bean.time

                        // Until an hour has passed since startTime, endTime does not move and an
                        // awake point discards the session. With a 23:00 start, an awake point at
                        // 23:40 forces a new search, while a sleep point at 00:00 marks the
                        // session long enough.
                        if (!isLongEnough) {
                            if (bean.sleepType != 1) {
                                if (bean.time - startTime >= 60 * 60L) {
                                    isLongEnough = true
                                }
                                emptySleepRemove.add(bean)
                                continue
                            }
                            emptySleepRemove.clear()
                        } else {
                            if (bean.sleepType != 1) { // end 点
                                endTime = bean.time
                                emptySleepRemove.add(bean)
                                awakeCount = 0L
                                continue
                            }
                            /**
                             * 当前为清醒点
                             * 1. 后面的点中不存在睡眠类型大于1的点 则视为当前点为用户醒点 结束遍历
                             * 2. 存在则累计连续清醒点 达到阈值(2点至4点为24 其余为12)后
                             *    位于4点至11点之间则去除这些清醒点并结束判断 否则重新获取起始点
                             */
                            var b = false
                            // An awake point looks ahead for any later sleep point outside 12:00
                            // to 18:59. If there is none, the user is taken to have woken here and
                            // the loop ends with endTime on the last sleep point.
                            for (i1 in i + 1 until historyList.size) {
                                val hour = LocalDateTime.ofInstant(
                                    Instant.ofEpochMilli(historyList[i1].time * 1000),
                                    ZoneId.systemDefault()
                                )
                                if ((historyList[i1].sleepType > 1) && (hour.hour < 12 || hour.hour > 18)) {
                                    b = true
                                }
                            }
                            if (!b) {
                                emptySleepRemove.add(bean)
                                break
                            }
                            emptySleepRemove.add(bean)
                            awakeCount += 1L
                            val hour = LocalDateTime.ofInstant(
                                Instant.ofEpochMilli(bean.time * 1000),
                                ZoneId.systemDefault()
                            )
                            // Consecutive awake points needed to close: an awake point at 03:15 is
                            // compared against 24, one at 05:10 against 12.
                            val limit = if (hour.hour >= 2 && hour.hour <= 4) 24 else 12
                            if (awakeCount < limit) {
                                continue
                            }
                            // Any sleep point resets awakeCount, so the last limit entries are
                            // exactly this run of awake points and removing them leaves the list
                            // ending on sleep. isStopped then makes every later point ignored.
                            if (hour.hour >= 4 && hour.hour <= 11) {
                                for (j in 0 until limit) {
                                    emptySleepRemove.removeAt(emptySleepRemove.size - 1)
                                }
                                isStopped = true
                                continue
                            }
                            emptySleepRemove.clear()
                        }
                        // 重新获取起始点
                        isStopped = false
                        isStarted1 = false
                        lastDuration = 0L
                        startTime = 0L
                        awakeCount = 0L
                        isLongEnough = false
                        endTime = 0L
                    }
                }
            }

            // 计算用户休眠时长
            val duration = endTime - startTime
            // 用户休眠时间合理性 - 剔除时间小于两小时眠时
            val sleepStart = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime * 1000), ZoneId.systemDefault())
            val sleepEnd = LocalDateTime.ofInstant(Instant.ofEpochMilli(endTime * 1000), ZoneId.systemDefault())
            // Sessions under two hours, starting 04:00 to 18:59, or ending after 12:59 or before
            // 04:00 empty emptySleepRemove. The hours and minutes returned below still come from
            // duration.
            if (duration < 7200L) {
                emptySleepRemove.clear()
            } else if (sleepStart.hour in 4..18){
                emptySleepRemove.clear()
            } else if (sleepEnd.hour > 12 || sleepEnd.hour < 4) {
                emptySleepRemove.clear()
            }
            // A duration of 27000 s gives 7 hours and 30 minutes; with no session both times stay
            // 0 and the result is 0:00.
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60

            for (i in 1 until emptySleepRemove.size) {
                emptySleepRemove[i].sleepType
            }
            return SleepDurationBean(hours.toInt(), minutes.toInt())
        } else {
            // The java.time calls above need API 26, so older devices always get 0 hours 0
            // minutes.
            return SleepDurationBean(0, 0)
        }
    }

    /**
     * @param hours1 第一个时间的时
     * @param minutes1 第一个时间的分
     * @param hours2 第二个时间的时
     * @param minutes2 第二个时间的分
     * @return 返回具体的差值
     */
    fun getTimeDifference(hours1: Int, minutes1: Int, hours2: Int, minutes2: Int): Int {
        // 计算两个时间在当前的分钟数
        val totalMinutes1 = hours1 * 60 + minutes1
        // Both times are taken as minutes of the same day, so 23:30 and 07:00 give 1410 − 420 =
        // 990.
        val totalMinutes2 = hours2 * 60 + minutes2

        // 计算两者的差值
        return abs(totalMinutes1 - totalMinutes2)
    }

    /**
     * 计算差值并返回时分差别 (hours, minutes)
     * @param differenceInMinutes 差值 int 单位为分钟
     * @return hours, minutes pair类型的返回结果
     */
    fun getTimeDifferenceToHoursAndMinutes(differenceInMinutes: Int): Pair<Int, Int> {
        // 990 gives (16, 30); a negative input gives negative parts, e.g. −90 gives (−1, −30).
        val hours = differenceInMinutes / 60
        val minutes = differenceInMinutes % 60

        return Pair(hours, minutes)
    }

    /**
     * 计算两个时间的差值并返回时分差 (hours, minutes)
     */
    fun timeDifference(hours1: Int, minutes1: Int, hours2: Int, minutes2: Int): Pair<Int, Int> {
        // 计算两个时间在当前的分钟数
        val totalMinutes1 = hours1 * 60 + minutes1
        // This combines the two helpers above: 22:15 and 06:45 give 1335 − 405 = 930 minutes,
        // returned as (15, 30).
        val totalMinutes2 = hours2 * 60 + minutes2

        // 计算两者的差值
        val differenceInMinutes = abs(totalMinutes1 - totalMinutes2)

        // 将差值转换为小时和分钟
        val hours = differenceInMinutes / 60
        val minutes = differenceInMinutes % 60

        return Pair(hours, minutes)
    }
}
