package com.syrozo.hrv.utils.syrozo

import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toDateTimeFromSeconds
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间日期工具
 *
 * Units: "seconds" are epoch seconds, like the `time` columns of the database; "ms" are epoch
 * milliseconds. Plain dates are "yyyy-MM-dd". The dates of the date picker (DateFrameSelectView)
 * are "yyyy年MM月dd日" (with the weekday for a single day), which convertDateString (Extension.kt)
 * turns back into "yyyy-MM-dd"; every date parameter here takes either form.
 */
object TimeDateUtils {

    private const val DATE = "yyyy-MM-dd"
    private const val YEAR_MONTH_DAY = "yyyy年MM月dd日"
    private const val YEAR_MONTH_DAY_WEEK = "yyyy年MM月dd日 EEEE"
    private const val MONTH_DAY = "MM月dd日"
    private const val MONTH_DAY_WEEK = "MM月dd日 EEEE"
    private const val MONTH_DAY_TIME = "MM月dd日 HH:mm"
    private const val MONTH_DAY_WEEK_TIME = "MM月dd日 EEEE HH:mm"
    private const val HOUR_MINUTE = "HH:mm"
    private const val RANGE_SEPARATOR = "~"
    private const val DAY_SECONDS = 24 * 60 * 60

    private val CHINA = Locale("zh", "CN")
    private val YEAR_MONTH_DAY_REGEX = Regex("""(\d{4})年(\d{1,2})月(\d{1,2})日""")

    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, CHINA).format(date)

    /** "yyyy-MM-dd" or "yyyy年M月d日…" to a Date at 00:00, null if neither matches. */
    private fun parseDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        val ymd = toPlainDate(date)
        return try {
            SimpleDateFormat(DATE, Locale.getDefault()).parse(ymd)
        } catch (e: ParseException) {
            null
        }
    }

    /** The first "yyyy年M月d日" in the text as yyyy-MM-dd, else its first ten characters. */
    private fun toPlainDate(date: String): String {
        val match = YEAR_MONTH_DAY_REGEX.find(date) ?: return date.trim().take(10)
        val (year, month, day) = match.destructured
        return "%04d-%02d-%02d".format(year.toInt(), month.toInt(), day.toInt())
    }

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun daysFrom(date: String?, days: Int): Date? =
        parseDate(date)?.let { calendarOf(it).apply { add(Calendar.DAY_OF_MONTH, days) }.time }

    private fun endOfDay(start: Date): Long =
        calendarOf(start).apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    // ---------------------------------------------------------------- now

    /** 当前时间，秒 */
    fun currentTime(): Long = System.currentTimeMillis() / 1000

    /** 今日日期 yyyy-MM-dd */
    fun getTodayDate(): String = SimpleDateFormat(DATE, Locale.getDefault()).format(Date())

    /** 今日日期 yyyy-MM-dd, the property form of [getTodayDate] */
    val todayDate: String
        @JvmName("todayDate") get() = getTodayDate()

    /** 今日日期 yyyy-MM-dd */
    fun getCurrentDay(): String = getTodayDate()

    /**
     * The day whose sleep window (the day before at [hour] to this day at [hour]) holds now:
     * today before [hour], tomorrow from [hour] on. yyyy-MM-dd
     */
    fun getCurrentDateTimeString(hour: Int): String {
        val today = getTodayDate()
        return if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= hour) today.getOffsetDate(1) else today
    }

    /** 今日 yyyy年MM月dd日 */
    fun getYearOrMonthDate(): String = format(YEAR_MONTH_DAY, Date())

    /** 今日 yyyy年MM月dd日 星期X */
    fun getYearOrMonthWorkData(): String = format(YEAR_MONTH_DAY_WEEK, Date())

    /** 昨日 yyyy年MM月dd日 星期X */
    fun getCurrentTimeBeforeDate(): String =
        format(YEAR_MONTH_DAY_WEEK, calendarOf(Date()).apply { add(Calendar.DAY_OF_MONTH, -1) }.time)

    /** 今日 MM月dd日 */
    fun getMonthOrDayData(): String = format(MONTH_DAY, Date())

    /** 本周周一到周日的日期 yyyy-MM-dd */
    fun getCurrentWeekDates(): List<String> {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7); Sunday belongs to the week that began
        // six days before.
        val sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday)
        val sdf = SimpleDateFormat(DATE, Locale.getDefault())
        return (0 until 7).map {
            val day = sdf.format(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
    }

    /** 早上/上午/中午/下午/晚上 */
    fun getTimeOfDay(): String {
        return when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 5..8 -> "早上"
            in 9..11 -> "上午"
            in 12..13 -> "中午"
            in 14..17 -> "下午"
            else -> "晚上"
        }
    }

    /** Phase of the day of a time in seconds: 1 before 06:00, 2 before 12:00, 3 before 18:00, 4 after. */
    fun getTimePhase(timestamp: Long): Int {
        return when (calendarOf(Date(timestamp * 1000)).get(Calendar.HOUR_OF_DAY)) {
            in 0..5 -> 1
            in 6..11 -> 2
            in 12..17 -> 3
            else -> 4
        }
    }

    /**
     * Whether the time of day of [timestamp] (seconds) is past [time] ("HH:mm:ss"). No timestamp
     * gives false.
     */
    fun isTimeExceeded(timestamp: Long?, time: String): Boolean {
        if (timestamp == null) return false
        val parts = time.split(":").map { it.trim().toIntOrNull() ?: 0 }
        val limit = calendarOf(Date(timestamp * 1000)).apply {
            set(Calendar.HOUR_OF_DAY, parts.getOrElse(0) { 0 })
            set(Calendar.MINUTE, parts.getOrElse(1) { 0 })
            set(Calendar.SECOND, parts.getOrElse(2) { 0 })
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000
        return timestamp > limit
    }

    /** Whether now is past [time] ("HH:mm:ss") today. */
    fun isTimeExceeded(time: String): Boolean = isTimeExceeded(currentTime(), time)

    /**
     * True when [trackerKey] holds no date or one at least [intervalDays] days before today; today
     * is then stored under the key when [update] is set. Used for "first time today" checks.
     */
    fun checkAndResetFlags(
        update: Boolean = true,
        intervalDays: Int = 1,
        trackerKey: String = "lastResetDate"
    ): Boolean {
        val sp = SPUtils.getInstance()
        val today = getTodayDate()
        val last = parseDate(sp.getString(trackerKey, ""))
        val due = last == null ||
                Math.round((parseDate(today)!!.time - last.time) / 1000.0 / DAY_SECONDS) >= intervalDays
        if (due && update) {
            sp.put(trackerKey, today)
        }
        return due
    }

    /** [checkAndResetFlags] for [key], storing today when due. */
    fun checkAndResetFlags(intervalDays: Int, key: String): Boolean =
        checkAndResetFlags(true, intervalDays, key)

    // ---------------------------------------------------------------- ms timestamps

    /** Whether two ms timestamps fall on the same calendar day. */
    fun areOnSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val c1 = calendarOf(Date(timestamp1))
        val c2 = calendarOf(Date(timestamp2))
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    /** The same moment one day earlier, ms. */
    fun getPreviousDayTimestamp(timestamp: Long): Long =
        calendarOf(Date(timestamp)).apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis

    /** ms to seconds, the unit of the database's time columns. */
    fun getTimestampToDate(timestamp: Long): Long = timestamp / 1000

    /** 00:00:00 of the day of a ms timestamp, in seconds. */
    fun getTimestampToTimestampZeroPoint(timestamp: Long): Long = timestamp.toStartOfDayTimestamp() / 1000

    /** 23:59:59 of the day of a ms timestamp, in seconds. */
    fun getTimestampToTimestampLastNight(timestamp: Long): Long =
        endOfDay(Date(timestamp.toStartOfDayTimestamp())) / 1000

    /** ms to "MM月dd日 星期X" */
    fun getTimestampToMMddEEEEString(timestamp: Long): String = format(MONTH_DAY_WEEK, Date(timestamp))

    /** ms to "MM月dd日 HH:mm" */
    fun getTimestampToMMddHHmmString(timestamp: Long): String = format(MONTH_DAY_TIME, Date(timestamp))

    /** ms to "MM月dd日" */
    fun getTimestampToMonthDayString(timestamp: Long): String = format(MONTH_DAY, Date(timestamp))

    /** ms to "HH:mm" */
    fun timestampToTimeString(timestamp: Long): String = format(HOUR_MINUTE, Date(timestamp))

    // ---------------------------------------------------------------- second timestamps

    /** seconds to "HH:mm" */
    fun getTimestampToTimeString(timestamp: Long): String = format(HOUR_MINUTE, Date(timestamp * 1000))

    /** seconds to "MM月dd日 星期X" */
    fun getYearMonthWorkTime(timestamp: Long): String = format(MONTH_DAY_WEEK, Date(timestamp * 1000))

    /** seconds to "MM月dd日 星期X HH:mm" */
    fun getYearMonthWorkDetailTime(timestamp: Long): String =
        format(MONTH_DAY_WEEK_TIME, Date(timestamp * 1000))

    /** The day of a time in seconds, as a Calendar at its 00:00 (a key for grouping by day). */
    fun extractDateFromTimestamp(timestamp: Long): Calendar =
        calendarOf(Date((timestamp * 1000).toStartOfDayTimestamp()))

    /**
     * The hour of day of a time in seconds, as a Calendar that holds nothing else, so the same
     * hour on different days gives equal keys.
     */
    fun extractHourFromTimestamp(timestamp: Long): Calendar {
        val hour = calendarOf(Date(timestamp * 1000)).get(Calendar.HOUR_OF_DAY)
        return Calendar.getInstance().apply {
            clear()
            set(Calendar.HOUR_OF_DAY, hour)
        }
    }

    /** Each date from the day of [timestamp] (seconds) to today, yyyy-MM-dd, oldest first. */
    fun generateDateListFromTimestampToToday(timestamp: Number): List<String> {
        val start = timestamp.toLong().toDateTimeFromSeconds(DATE)
        val today = getTodayDate()
        if (start > today) return emptyList()
        val dates = mutableListOf<String>()
        var day = start
        while (day <= today && day.isNotEmpty()) {
            dates.add(day)
            day = day.getOffsetDate(1)
        }
        return dates
    }

    // ---------------------------------------------------------------- durations in seconds

    /** Hours and minutes to seconds. */
    fun hourAndMinutesToSeconds(hours: Int, minutes: Int): Long = hours * 3600L + minutes * 60L

    /** seconds to "X小时YY分钟" ("Y分钟" under an hour, "0分钟" for none or less) */
    fun secondsToHoursMinutes(seconds: Long): String {
        if (seconds <= 0) return "0分钟"
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) "%d小时%02d分钟".format(hours, minutes) else "%d分钟".format(minutes)
    }

    /** seconds to "HH:mm" ("--:--" for none or less) */
    fun secondsTimeInterval(seconds: Long): String {
        if (seconds <= 0) return "--:--"
        return "%02d:%02d".format(seconds / 3600, seconds % 3600 / 60)
    }

    // ---------------------------------------------------------------- date strings

    /** 00:00:00 of a date, ms (0 if the date does not parse). */
    fun getDateToTimestampZeroPoint(date: String): Long = parseDate(date)?.time ?: 0L

    /** 23:59:59 of a date, ms (0 if the date does not parse). */
    fun getDateToTimestampLateNight(date: String): Long = parseDate(date)?.let { endOfDay(it) } ?: 0L

    /** 00:00:00 of a date, seconds. */
    fun getForDateToTimestampBeforeDawn(date: String): Long = getDateToTimestampZeroPoint(date) / 1000

    /** 23:59:59 of a date, seconds. */
    fun getForDateToTimestampLateNight(date: String): Long = getDateToTimestampLateNight(date) / 1000

    /** 00:00:00 of a date, seconds. */
    fun getThisDayZeroTimestamp(date: String): Long = getForDateToTimestampBeforeDawn(date)

    /** 23:59:59 of a date, seconds. */
    fun getThisDayEndTimestamp(date: String): Long = getForDateToTimestampLateNight(date)

    /** A date as ms at its 00:00. */
    fun getDateToTimes(date: String): Long = getDateToTimestampZeroPoint(date)

    /** The ms midnights of the seven days before [date], the day before first. */
    fun getPrev7MidnightTimestamps(date: String): List<Long> =
        (1..7).mapNotNull { daysFrom(date, -it)?.time }

    /**
     * One Triple per day from [startDate] to [endDate] inclusive, oldest first: the date
     * yyyy-MM-dd, its 00:00:00 and its 23:59:59 in seconds.
     */
    fun generateDateRanges(startDate: String, endDate: String): List<Triple<String, Long, Long>> {
        val start = parseDate(startDate) ?: return emptyList()
        val end = parseDate(endDate) ?: return emptyList()
        val sdf = SimpleDateFormat(DATE, Locale.getDefault())
        val calendar = calendarOf(start)
        val ranges = mutableListOf<Triple<String, Long, Long>>()
        while (!calendar.time.after(end)) {
            val day = calendar.time
            ranges.add(Triple(sdf.format(day), day.time / 1000, endOfDay(day) / 1000))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return ranges
    }

    /** The [days] days before [date] and the date itself, yyyy-MM-dd, oldest first. */
    fun generateDateListFromSpecifiedDate(date: String, days: Int): List<String> {
        val sdf = SimpleDateFormat(DATE, Locale.getDefault())
        return (days downTo 0).mapNotNull { daysFrom(date, -it)?.let(sdf::format) }
    }

    /** The day before a date, yyyy年MM月dd日 星期X */
    fun getBeforeDayDate(date: String): String =
        daysFrom(date, -1)?.let { format(YEAR_MONTH_DAY_WEEK, it) } ?: date

    /** The day after a date, yyyy年MM月dd日 星期X */
    fun getAfterDayDate(date: String): String =
        daysFrom(date, 1)?.let { format(YEAR_MONTH_DAY_WEEK, it) } ?: date

    /** A date as "MM月dd日 星期X", for the single-day label. */
    fun getOutMontyOrDayDate(date: String): String =
        parseDate(date)?.let { format(MONTH_DAY_WEEK, it) } ?: date

    /** A date as "MM月dd日", for either end of a range label. */
    fun getOutRangeMontyOrDayDate(date: String): String =
        parseDate(date)?.let { format(MONTH_DAY, it) } ?: date

    /** A yyyy-MM-dd date as "MM月dd日 星期X"; a date that does not parse throws. */
    @Throws(ParseException::class)
    fun dateToMMddEEEE(date: String): String {
        val day = SimpleDateFormat(DATE, Locale.getDefault()).parse(toPlainDate(date))
            ?: throw ParseException(date, 0)
        return format(MONTH_DAY_WEEK, day)
    }

    /** The range of the [days] days before [date] and the date itself: "start~end", yyyy年MM月dd日. */
    fun getSevenDayRangeBeforeDate(date: String, days: Int): String {
        val end = parseDate(date) ?: return ""
        val start = daysFrom(date, -days) ?: return ""
        return format(YEAR_MONTH_DAY, start) + RANGE_SEPARATOR + format(YEAR_MONTH_DAY, end)
    }

    /** The range of [date] and the [days] days after it: "start~end", yyyy年MM月dd日. */
    fun getSevenDayRangeAfterDate(date: String, days: Int): String {
        val start = parseDate(date) ?: return ""
        val end = daysFrom(date, days) ?: return ""
        return format(YEAR_MONTH_DAY, start) + RANGE_SEPARATOR + format(YEAR_MONTH_DAY, end)
    }

    /** The first date of a range from getSevenDayRange…Date. */
    fun getStartRangeDate(range: String): String = range.substringBefore(RANGE_SEPARATOR)

    /** The last date of a range from getSevenDayRange…Date. */
    fun getLastRangeDate(range: String): String = range.substringAfter(RANGE_SEPARATOR)
}
