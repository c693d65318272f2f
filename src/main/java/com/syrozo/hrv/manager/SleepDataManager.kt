/*
 * Turns a sequence of per-record sleep history samples into stage segments, then derives totals,
 * per-stage breakdowns and several scores from them. extractSleepPeriodsFromSyroZo builds the
 * SleepTypeBean list. calculateTotalSleepDuration, calculateRestoreTotalDuration and
 * calculateSleepStages (through calculateSleepDurations) consume that list. Timestamps are treated
 * as epoch seconds throughout, since they are multiplied by 1000 before use as milliseconds. The
 * consistency and regularity scores compare one night's bed and wake times against averages of
 * earlier nights, and calculateAverageTimes computes circular mean clock times; the object keeps
 * no state between calls.
 */
package com.syrozo.hrv.manager

import android.os.Build
import com.syrozo.hrv.bean.HealthSleepDataBean
import com.syrozo.hrv.bean.SleepAverageTimeModel
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepStage
import com.syrozo.hrv.bean.SleepTypeBean
import com.syrozo.hrv.database.bean.SyroZoHealthSleepDataBean
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.toHealthSleepDataBean
import com.syrozo.hrv.database.dao.HealthSleepDao
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object SleepDataManager {
    /**
     * Walks the records in order and tracks an open segment (type, start time, start heart rate);
     * a segment closes when the stage code changes or at the final record. Example: types 2@100,
     * 2@160, 3@220, 3@280 give a type-2 segment 100..160 (interval 60) and a type-3 segment
     * 220..280 (interval 60).
     */
    fun extractSleepPeriodsFromSyroZo(historyDataList: List<SyroZoHistoryDataBean>?): List<SleepTypeBean> {
        if (historyDataList == null) return emptyList()
        val sleepPeriods = mutableListOf<SleepTypeBean>()

        var currentSleepType: Int? = null
        var currentStartTime: Long? = null
        var currentHeartRate = 0

        // Clock labels use the device's default zone; times are seconds, hence the *1000 when
        // building Date objects.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        val dataLength = historyDataList.size
        var index = 0

        while (index < dataLength) {
            val bean = historyDataList[index]
            val sleepType = bean.sleepType

            // Records whose type is outside 1..4 are skipped without closing the open segment, so
            // a run of such records is absorbed into the surrounding segment.
            if (sleepType in 1..4) {
                if (currentSleepType == null) {
                    // 首次进入睡眠段开始
                    currentSleepType = bean.sleepType
                    currentStartTime = bean.time
                    currentHeartRate = bean.heartRate
                } else if (currentSleepType != bean.sleepType || index == historyDataList.size - 1) {
                    // 当前睡眠段结束
                    val endTime = if (currentSleepType == bean.sleepType) {
                        bean.time
                    } else {
                        historyDataList[index - 1].time
                    }

                    val duration = (currentStartTime?.let { endTime - it } ?: 0L)
                    // The end heart rate comes from the closing record, which on a stage change is
                    // the first record of the next segment.
                    val heartRate = bean.heartRate

                    // The segment's id is taken from the record that closed it, not the one that
                    // opened it.
                    val segment = SleepTypeBean(
                        id = bean.id,
                        sleepType = currentSleepType,
                        startTimestamp = currentStartTime ?: System.currentTimeMillis(),
                        endTimestamp = endTime,
                        startTime = sdf.format(Date((currentStartTime ?: TimeDateUtils.currentTime()) * 1000)),
                        endTime = sdf.format(Date(endTime * 1000)),
                        interval = duration,
                        startHeartRate = currentHeartRate,
                        endHeartRate = heartRate
                    )
                    sleepPeriods.add(segment)

                    // 继续记录新的段
                    if (currentSleepType != bean.sleepType) {
                        currentSleepType = bean.sleepType
                        currentStartTime = bean.time
                        currentHeartRate = bean.heartRate
                    } else {
                        // Clearing the type marks that no segment is open, so the trailing block
                        // after the loop adds nothing; currentHeartRate is overwritten when the
                        // next segment opens.
                        currentSleepType = null
                        currentStartTime = null
                    }
                }
            }

            index++
        }

        // A segment still open here ends at the last record with a stage code 1..4. One opened on
        // the very last record has start equal to end and is dropped by the filter below.
        if (currentSleepType != null) {
            val last = historyDataList.last { it.sleepType in 1..4 }
            sleepPeriods.add(
                SleepTypeBean(
                    id = last.id,
                    sleepType = currentSleepType,
                    startTimestamp = currentStartTime ?: System.currentTimeMillis(),
                    endTimestamp = last.time,
                    startTime = sdf.format(Date((currentStartTime ?: TimeDateUtils.currentTime()) * 1000)),
                    endTime = sdf.format(Date(last.time * 1000)),
                    interval = (currentStartTime?.let { last.time - it } ?: 0L),
                    startHeartRate = currentHeartRate,
                    endHeartRate = last.heartRate
                )
            )
        }

        // Segments with zero or negative length, such as ones formed by a single record, are
        // removed.
        return sleepPeriods.filter { it.interval > 0 }
    }

    /**
     * Types 2..4 count as sleep and type 1 does not. Each sleep segment is credited from its start
     * to the next segment's start, so gaps after it count too; only the last segment is credited
     * to its own end. Example: 2@100–160, 1@220–280, 3@300–400 gives (220−100) + (400−300) = 220.
     */
    fun calculateTotalSleepDuration(sleepDataList: List<SleepTypeBean>?): Long {
        if (sleepDataList.isNullOrEmpty()) return 0
        var totalDuration = 0L

        fun isSleep(sleepType: Int): Boolean {
            return sleepType in 2..4
        }

        for (i in 0 until sleepDataList.size - 1) {
            val dataA = sleepDataList[i]
            val dataB = sleepDataList[i + 1]

            if (isSleep(dataA.sleepType)) {
                totalDuration += dataB.startTimestamp - dataA.startTimestamp
            }
        }

        // 最后一条
        val last = sleepDataList.lastOrNull()
        if (last != null && isSleep(last.sleepType)) {
            totalDuration += (last.endTimestamp - last.startTimestamp)
        }
        return totalDuration
    }
    /**
     * Same start-to-next-start rule as calculateTotalSleepDuration, but only types 3 and 4 are
     * counted; an empty list yields 0 because the loop range and lastOrNull are both empty.
     */
    fun calculateRestoreTotalDuration(sleepTypeList: List<SleepTypeBean>): Long {
        var totalDuration = 0L
        for (i in 0 until sleepTypeList.size - 1) {
            val dataA = sleepTypeList[i]
            val dataB = sleepTypeList[i + 1]
            if (dataA.sleepType == 3 || dataA.sleepType == 4) {
                totalDuration += dataB.startTimestamp - dataA.startTimestamp
            }
        }
        val dataA = sleepTypeList.lastOrNull()
        if (dataA != null && (dataA.sleepType == 3 || dataA.sleepType == 4))
            totalDuration += (dataA.endTimestamp - dataA.startTimestamp)
        return totalDuration
    }

    /**
     * totalDuration spans the first segment's start to the last one's end, so gaps are part of the
     * denominator. Percentages are each stage's seconds over that span, rounded; the
     * low/normal/high ratios are fixed per stage.
     */
    fun calculateSleepStages(sleepDataList: List<SleepTypeBean>?): List<SleepStage> {
        if (sleepDataList.isNullOrEmpty()) return emptyList()

        val totalDuration = sleepDataList.last().endTimestamp - sleepDataList.first().startTimestamp
        // calculateSleepDurations never credits the final segment, so its own length is added
        // here; the non-null assertions below rely on the map always holding keys 1..4.
        val sleepPeriods = calculateSleepDurations(sleepDataList)

        val endData = sleepDataList.last()
        if (sleepPeriods.keys.contains(endData.sleepType))
            sleepPeriods[endData.sleepType] = sleepPeriods[endData.sleepType]!! + (endData.endTimestamp - endData.startTimestamp)

        return listOf(
            SleepStage(
                sleepStageName = "清醒",
                percentage = if (totalDuration > 0) ((sleepPeriods[1]!!.toFloat() / totalDuration) * 100).roundToInt() else 0,
                duration = TimeDateUtils.secondsToHoursMinutes((sleepPeriods[1] ?: 0).toLong()),
                lowRatio = 0.00f,
                normalRatio = 0.07f,
                highRatio = 0.93f,
                markerPosition = (sleepPeriods[1] ?: 0f).toFloat() / totalDuration.toFloat()
            ),
            SleepStage(
                sleepStageName = "轻度睡眠",
                percentage = if (totalDuration > 0) ((sleepPeriods[2]!!.toFloat() / totalDuration) * 100).roundToInt() else 0,
                duration = TimeDateUtils.secondsToHoursMinutes((sleepPeriods[2] ?: 0).toLong()),
                lowRatio = 0.44f,
                normalRatio = 0.21f,
                highRatio = 0.35f,
                markerPosition = (sleepPeriods[2] ?: 0f).toFloat() / totalDuration.toFloat()
            ),
            SleepStage(
                sleepStageName = "深度睡眠",
                percentage = if (totalDuration > 0) ((sleepPeriods[3]!!.toFloat() / totalDuration) * 100).roundToInt() else 0,
                duration = TimeDateUtils.secondsToHoursMinutes((sleepPeriods[3] ?: 0).toLong()),
                lowRatio = 0.14f,
                normalRatio = 0.21f,
                highRatio = 0.65f,
                markerPosition = (sleepPeriods[3] ?: 0f).toFloat() / totalDuration.toFloat()

            ),
            SleepStage(
                sleepStageName = "快速眼动睡眠",
                percentage = if (totalDuration > 0) ((sleepPeriods[4]!!.toFloat() / totalDuration) * 100).roundToInt() else 0,
                duration = TimeDateUtils.secondsToHoursMinutes((sleepPeriods[4] ?: 0).toLong()),
                lowRatio = 0.19f,
                normalRatio = 0.21f,
                highRatio = 0.60f,
                markerPosition = (sleepPeriods[4] ?: 0f).toFloat() / totalDuration.toFloat()
            )
        )
    }

    /**
     * Credits each segment to its own type according to how close the following segment starts: a
     * gap under 900 s counts up to the next start, otherwise only up to the segment's end.
     * Example: 100–160 followed by a start at 1000 (gap 840) adds 900; followed by a start at 1100
     * (gap 940) adds 60. The last segment is not credited here, and types outside 1..4 are
     * ignored.
     */
    fun calculateSleepDurations(sleepDataList: List<SleepTypeBean>?): MutableMap<Int, Long> {
        if (sleepDataList == null) return mutableMapOf()

        val sleepPeriods = mutableMapOf(
            1 to 0L, // 清醒
            2 to 0L, // 淺睡
            3 to 0L, // 深睡
            4 to 0L,  // REM
        )
        for (i in 0 until sleepDataList.size - 1) {
            val current = sleepDataList[i]
            val next = sleepDataList[i + 1]
            // 求睡眠时间
            val sleepDuration = when (next.sleepType) {
                1, 2, 3, 4 -> {
                    // 如果间隔不足 15 分钟，认定连续，算到 next start；否则只算到上一个 end
                    val usedTime = if ((next.startTimestamp - current.endTimestamp) >= 15 * 60) current.endTimestamp else next.startTimestamp
                    (usedTime - current.startTimestamp)
                }
                else -> {
                    0L // 过滤非睡眠/清醒数据
                }
            }

            if (sleepPeriods.keys.contains(current.sleepType))
                sleepPeriods[current.sleepType] = sleepPeriods[current.sleepType]!! + sleepDuration
        }
        return sleepPeriods
    }

    /**
     * Piecewise linear and clamped to 0..100: 1500 gives 51.0, 2800 gives 95.0, and the score
     * reaches 100 at 7800.
     */
    fun calculateRestoreScore(x: Double): Double {
        val score = if (x < 2800) {
            x * 0.034
        } else {
            0.001 * x + 92.2
        }
        return score.coerceIn(0.0, 100.0)
    }
    fun calculateSleepEfficiencyScore(x: Double): Double {
        // 2.282·x − 111, clamped: x = 90 gives 94.38; x at or below about 48.64 gives 0 and x at
        // or above about 92.46 gives 100.
        return  (2.282 * x - 111).coerceIn(0.0, 100.0)
    }
    /**
     * Runs on the IO dispatcher because it queries HealthSleepDao. It returns 0 when the current
     * night is missing or has zero total sleep, when no stored nights fall in the window, or when
     * the averaged windows do not overlap.
     */
    suspend fun getSleepConsistencyData(
        startTime: Long,
        endTime: Long,
        syroZoHealthSleepDataBean: SyroZoHealthSleepDataBean
    ): Double = withContext(Dispatchers.IO) {
        val currentSleep = syroZoHealthSleepDataBean.toHealthSleepDataBean()
        if (currentSleep == null || currentSleep.totalSleepTime == 0.0)
            return@withContext 0.0
        val sleeps = ArrayList<HealthSleepDataBean>()
        val sleepList = HealthSleepDao.queryHealthSleepAtTime(startTime, endTime)
        for (sleep in sleepList) {
            val bean = sleep.toHealthSleepDataBean() ?: continue
            sleeps.add(bean)
        }

        if (sleeps.isEmpty())
            return@withContext 0.0

        // Average sleep start and end time over the queried period
        val sevenTime = getSleepStartAndEndTimeBySleepList(sleeps)
        val dayTime = getSleepStartAndEndTimeBySleepList(listOf(currentSleep))

        if (dayTime.startAverageSeconds > sevenTime.endAverageSeconds)
            return@withContext 0.0

        if (sevenTime.startAverageSeconds > dayTime.endAverageSeconds)
            return@withContext 0.0

        // After sorting, nodes[2]−nodes[1] is the overlap, and 86400 minus the outer span is the
        // time both are awake. Their sum is the seconds on which the two windows agree. Example:
        // current 23:00–07:00 and average 23:30–07:30 give overlap 27000 and span 30600, so
        // agreement is 82800 s and the score is about 91.67. The result is not clamped and is
        // negative below 50% agreement.
        val nodes = listOf(dayTime.startAverageSeconds ,dayTime.endAverageSeconds,sevenTime.startAverageSeconds,sevenTime.endAverageSeconds).sorted()
        val intersection = nodes[2] - nodes[1]
        val union = 86400.0 - (nodes[3] - nodes[0]) + intersection
        if (union == 0.0) return@withContext 0.0

        val ratio = union / 86400.0
        return@withContext ratio * 100 * 2 - 100
    }
    /**
     * Averages start and end as seconds of day using integer arithmetic. Times before noon get
     * 86400 added so that, for example, 01:00 (90000) and 23:00 (82800) average to 86400, i.e.
     * startHour 24. At least one entry needs both dates, or the division by zero throws
     * ArithmeticException.
     */
    fun getSleepStartAndEndTimeBySleepList(list: List<HealthSleepDataBean>): SleepAverageTimeModel {
        val model = SleepAverageTimeModel()

        var sumStartSeconds = 0
        var sumEndSeconds = 0

        val startDates = ArrayList<Date>()
        val endDates = ArrayList<Date>()

        for (bean in list) {
            if (bean.beginDate != null && bean.endDate != null) {
                val startCalendar = Calendar.getInstance()
                startCalendar.time = bean.beginDate
                val sleepStartSeconds = startCalendar.get(Calendar.HOUR_OF_DAY) * 3600 +
                        startCalendar.get(Calendar.MINUTE) * 60 +
                        startCalendar.get(Calendar.SECOND) +
                        if (startCalendar.get(Calendar.HOUR_OF_DAY) < 12) 86400 else 0

                sumStartSeconds += sleepStartSeconds

                val endCalendar = Calendar.getInstance()
                endCalendar.time = bean.endDate
                val sleepEndSeconds = endCalendar.get(Calendar.HOUR_OF_DAY) * 3600 +
                        endCalendar.get(Calendar.MINUTE) * 60 +
                        endCalendar.get(Calendar.SECOND) +
                        if (endCalendar.get(Calendar.HOUR_OF_DAY) < 12) 86400 else 0

                sumEndSeconds += sleepEndSeconds

                startDates.add(bean.beginDate!!)
                endDates.add(bean.endDate!!)
            }
        }

        val avgStartSeconds = sumStartSeconds / (startDates.size)
        val avgEndSeconds = sumEndSeconds / (endDates.size)

        model.startHour = avgStartSeconds / 3600
        model.startMin = (avgStartSeconds % 3600) / 60
        model.startSeconds = avgStartSeconds % 60
        model.startAverageSeconds = avgStartSeconds.toInt()

        model.endHour = avgEndSeconds / 3600
        model.endMin = (avgEndSeconds % 3600) / 60
        model.endSeconds = avgEndSeconds % 60
        model.endAverageSeconds = avgEndSeconds.toInt()

        return model
    }
    /**
     * Maps each interval to minutes within a 1440-minute window starting at dayStartHour, averages
     * the valid past intervals, then counts the minutes where the current night and the average
     * agree (both asleep or both awake). 100% agreement gives 100 and 50% or less gives 0.
     * Example: average 180..660 and current 240..720 disagree on 120 minutes, so 1320/1440·200−100
     * ≈ 83.33.
     */
    fun calculateSleepRegularityIndex(
        pastBeans: List<SleepBeanForSyroZo>,
        currentBean: SleepBeanForSyroZo,
        dayStartHour: Int = 20
    ): Double {
        // 有效的历史数据
        val validPastBeans = pastBeans.filter { bean ->
            bean.startTime != 0L && bean.endTime != 0L
        }

        // 有效的历史睡眠区间
        val validIntervals = validPastBeans.mapNotNull { bean ->
            // 入睡时间
            val startMinutes = convertToRelativeMinutes(bean.startTime, dayStartHour)
            val endMinutes = convertToRelativeMinutes(bean.endTime, dayStartHour)

            when {
                // Rejects intervals that fall outside the window or do not end after they start;
                // convertToRelativeMinutes signals those with −1.
                startMinutes < 0 || startMinutes >= 1440 -> null
                endMinutes <= 0 || endMinutes > 1440 -> null
                endMinutes <= startMinutes -> null
                else -> Pair(startMinutes, endMinutes)
            }
        }

        // With no usable past night there is no baseline, so the index is 0.
        if (validIntervals.isEmpty()) {
            return 0.0
        }

        // 计算平均的入睡时间和睡醒时间
        val avgStart = validIntervals.map { it.first }.average().roundToInt()
        val avgEnd = validIntervals.map { it.second }.average().roundToInt()

        // 当前睡眠的时间
        val currentStart = convertToRelativeMinutes(currentBean.startTime, dayStartHour)
        val currentEnd = convertToRelativeMinutes(currentBean.endTime, dayStartHour)

        if (currentBean.startTime == 0L ||
            currentBean.endTime == 0L ||
            currentStart < 0 || currentStart >= 1440 ||
            currentEnd <= 0 || currentEnd > 1440 ||
            currentEnd <= currentStart) {
            return 0.0
        }

        // 计算两个区间状态一致（同在或同不在区间内）的分钟数
        var matchedMinutes = 0
        for (minute in 0 until 1440) {
            val isTypicalRange = minute in avgStart until avgEnd
            val isCurrentRange = minute in currentStart until currentEnd

            if (isTypicalRange == isCurrentRange) {
                matchedMinutes++
            }
        }
        return ((matchedMinutes / 1440.0) * 200.0 - 100.0).coerceIn(0.0, 100.0)
    }

    /**
     * Returns the minutes elapsed since the most recent dayStartHour:00 local time at or before
     * the timestamp (seconds), or −1 when the timestamp is non-positive or the result is outside
     * 0..1439. Example with 20: 21:15 gives 75 and 02:30 gives 390.
     */
    fun convertToRelativeMinutes(timestamp: Long, dayStartHour: Int = 20): Int {
        if (timestamp <= 0) return -1
        // java.time is used from API 26 onward; older devices take the Calendar path, which
        // measures in real milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val zone = ZoneId.systemDefault()
            val zoned = Instant.ofEpochSecond(timestamp).atZone(zone)
            val dateTime = zoned.toLocalDateTime()

            // 睡眠起始
            val targetStart = dateTime.toLocalDate().atTime(dayStartHour, 0)

            // 实际睡眠发生在 dayStartHour 之前，跨天
            val actualStart = if (dateTime.isBefore(targetStart)) {
                targetStart.minusDays(1)
            } else {
                targetStart
            }

            val minutes = Duration.between(actualStart, dateTime).toMinutes().toInt()
            return if (minutes in 0..1439) minutes else -1

        } else {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = timestamp * 1000
            }

            val resetCalendar = Calendar.getInstance().apply {
                timeInMillis = calendar.timeInMillis
                set(Calendar.HOUR_OF_DAY, dayStartHour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // A timestamp earlier than that day's dayStartHour belongs to the window that
                // opened the evening before.
                if (calendar.before(this)) {
                    add(Calendar.DAY_OF_YEAR, -1)
                }
            }

            val minutes = ((calendar.timeInMillis - resetCalendar.timeInMillis) / 60000).toInt()
            return if (minutes in 0..1439) minutes else -1
        }
    }

    /**
     * Three linear pieces: below threshold1 it rises from 0 to scoreLow, between the thresholds
     * from scoreLow to scoreMid, and above threshold2 from scoreMid towards scoreHigh at measure
     * 100. Example with 50/80: 40 gives 48, 65 gives 70 and 90 gives 90. The result is not
     * clamped, and scoreParam needs at least three entries.
     */
    fun adjustScore(
        measure: Double,
        threshold1: Double,
        threshold2: Double,
        scoreParam: List<Double> = listOf(60.0, 80.0, 100.0)
    ): Double {
        val scoreLow = scoreParam[0]
        val scoreMid = scoreParam[1]
        val scoreHigh = scoreParam[2]

        return when {
            measure < threshold1 -> {
                measure / threshold1 * scoreLow
            }
            measure in threshold1..threshold2 -> {
                val ratio = (measure - threshold1) / (threshold2 - threshold1)
                scoreLow + ratio * (scoreMid - scoreLow)
            }
            else -> {
                val ratio = (measure - threshold2) / (100 - threshold2)
                scoreMid + ratio * (scoreHigh - scoreMid)
            }
        }
    }

    /**
     * Seconds since local midnight for an epoch-seconds timestamp.
     */
    private fun convertToSeconds(timestamp: Long): Double {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp * 1000
        }
        return (calendar[Calendar.HOUR_OF_DAY] * 3600 +
                calendar[Calendar.MINUTE] * 60 +
                calendar[Calendar.SECOND]).toDouble()
    }

    /**
     * Circular mean of clock times: each time becomes an angle on a 24-hour circle and the
     * sine/cosine averages are turned back via atan2. This way 23:00 and 01:00 average to 00:00
     * rather than 12:00. An empty list yields an empty string.
     */
    private fun calculateAvg(list: List<Long>): String {
        if (list.isEmpty()) return ""
        var sumSin = 0.0
        var sumCos = 0.0

        for (ts in list) {
            val sec = convertToSeconds(ts)
            val angle = 2 * PI * sec / 86400
            sumSin += sin(angle)
            sumCos += cos(angle)
        }

        val avgSin = sumSin / list.size
        val avgCos = sumCos / list.size
        var avgAngle = atan2(avgSin, avgCos)
        // atan2 returns −π..π, so negative angles are wrapped into 0..2π before converting back to
        // seconds.
        if (avgAngle < 0) avgAngle += 2 * PI

        val totalSecond = (avgAngle * 86400 / (2 * PI)).toInt()
        return "%02d:%02d".format(Locale.US, totalSecond / 3600, (totalSecond % 3600) / 60)
    }

    // 对外接口：计算入睡和起床平均
    fun calculateAverageTimes(sleepTimestamps: List<Long>, wakeTimestamps: List<Long>): Pair<String, String> {
        // Bedtimes and wake times are averaged independently, so each string is empty when its own
        // list is empty.
        return Pair(
            calculateAvg(sleepTimestamps),
            calculateAvg(wakeTimestamps),
        )
    }

    /**
     * Accepts H:mm or HH:mm in 24-hour form and reports whether the hour is 0..11: "00:30" is
     * true, "23:45" is false, and a string failing the pattern is false.
     */
    fun isAverageSleepAfterMidnight(avgSleepTime: String): Boolean {
        if (!avgSleepTime.matches(Regex("^([0-1]?[0-9]|2[0-3]):[0-5][0-9]$"))) return false
        val (hour, minute) = avgSleepTime.split(":")
        val h = hour.toInt()
        val m = minute.toInt()
        return h in 0..11
    }
}
