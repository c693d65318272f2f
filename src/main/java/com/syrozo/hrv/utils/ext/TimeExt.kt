/*
 * Converts between epoch timestamps, date strings and Date values in the device's default time
 * zone and locale. Most string parsers use the pattern "yyyy-MM-dd HH:mm:ss" and return an empty
 * string, 0 or the current time instead of throwing. The Long extensions differ in units:
 * toDateTimeFromSeconds and Long?.toChineseWeekday take seconds, toDateString and
 * toStartOfDayTimestamp take milliseconds, and toDateTime guesses.
 */
package com.syrozo.hrv.utils.ext

import android.os.Build
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Long.toDateTimeFromSeconds(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    val timeMillis  = this * 1000L
    // Both branches format the same instant in the system zone; java.time is used only on API 26
    // and up.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // API 26+ 使用 java.time
        val instant = Instant.ofEpochSecond(this)
        val formatter = DateTimeFormatter.ofPattern(format).withLocale(Locale.getDefault()).withZone(ZoneId.systemDefault())
        formatter.format(instant)
    } else {
        // API < 26 使用 SimpleDateFormat
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        sdf.format(Date(timeMillis))
    }
}

fun Long?.toDateTime(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    if (this == null || this == 0L) {
        return ""
    }

    // 判断是秒级时间戳还是毫秒数
    val timestamp = if (System.currentTimeMillis().toString().length - this.toString().length >= 3) {
        // 转换为毫秒
        this * 1000
    } else {
        this
    }

    val date = Date(timestamp)
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    return sdf.format(date)
}

fun String.toDateOnly(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return try {
        // The time part is dropped by reformatting with the date-only pattern; parse failures give
        // an empty string.
        val date = inputFormat.parse(this)
        date?.let { outputFormat.format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }
}

fun String.toDate(): Date {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    return try {
        inputFormat.parse(this) ?: Date()
    } catch (e: Exception) {
        Date()
    }
}

fun Long.toDateString(format: String?): String {
    if (format == null) return ""
    return try {
        // An invalid pattern throws from the SimpleDateFormat constructor and is turned into an
        // empty string.
        SimpleDateFormat(format).format(Date(this))
    } catch (e: Exception) {
        ""
    }
}

fun Date.changingHour(value: Int): Long{
    val calendar = Calendar.getInstance()
    calendar.time = this
    // 设置时
    calendar.set(Calendar.HOUR_OF_DAY, value)
    return calendar.timeInMillis
}

/**
 * Shifts a yyyy-MM-dd date by whole days, and Calendar carries over months and years: "2024-01-31"
 * with offset 1 gives "2024-02-01".
 */
fun String.getOffsetDate(offset: Int): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val calendar = Calendar.getInstance()

    // 1. 解析当前日期
    val date = try {
        sdf.parse(this) ?: return ""
    } catch (e: Exception) {
        return ""
    }

    // 2. 设置当前日期
    calendar.time = date

    // 3. 应用偏移量（天）
    calendar.add(Calendar.DAY_OF_MONTH, offset)

    // 4. 返回格式化后的日期
    return sdf.format(calendar.time)
}

fun String.offsetDayTime(offsetDays: Int = -1): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val calendar = Calendar.getInstance()

    try {
        dateFormat.parse(this)?.let {
            calendar.time = it
            // 偏移指定天数（负数表示前N天）
            calendar.add(Calendar.DAY_OF_YEAR, offsetDays)
        }
        return dateFormat.format(calendar.time)
    } catch (e: Exception) {
        return ""
    }
}

fun Long.toStartOfDayTimestamp(): Long {
    // Clears every time field in the default zone, so the result is local midnight of the same
    // day, in milliseconds.
    return Calendar.getInstance().apply {
        timeInMillis = this@toStartOfDayTimestamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun String?.toTimestampInSeconds(): Long {
    if (this == null) {
        return 0
    }
    try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = dateFormat.parse(this)
        // Milliseconds are divided by 1000 and truncated; null input and parse failures give 0.
        return date?.time?.div(1000) ?: 0
    } catch (e: Exception) {
        return 0
    }
}

fun String?.toChineseWeekday(): String {
    if (this == null) {
        return ""
    }
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    var date: Date? = null
    try {
        date = dateFormat.parse(this)
    } catch (e: Exception) {
    }
    if (date == null) {
        return ""
    }

    val calendar = Calendar.getInstance()
    calendar.time = date

    val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
    // Sunday-first labels.
    return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
}

fun Long?.toChineseWeekday(): String {
    if (this == null) {
        return ""
    }
    try {
        val calendar = Calendar.getInstance()
        // Unlike the string version, this overload takes epoch seconds.
        calendar.timeInMillis = this * 1000
        val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        return weekDays.getOrNull(calendar.get(Calendar.DAY_OF_WEEK) - 1) ?: ""
    } catch (e: Exception) {
        return ""
    }
}
