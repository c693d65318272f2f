package com.syrozo.hrv.utils.sykUtils

import com.syrozo.hrv.bean.HRVBean
import java.util.Calendar
import java.util.concurrent.ThreadLocalRandom

object SyroZoFlowerRuleUtils {

    /**
     * All four keys are always present, with an empty list for any window that has no data. Input
     * order is kept inside each window, and hours use the device time zone.
     */
    fun categorizeDataByTime(data: List<HRVBean>): Map<String, List<HRVBean>> {
        // 创建一个存储时间段数据的映射
        val nameMap = mutableMapOf(
            "00:00-06:00" to mutableListOf<HRVBean>(),
            "06:00-12:00" to mutableListOf<HRVBean>(),
            "12:00-18:00" to mutableListOf<HRVBean>(),
            "18:00-24:00" to mutableListOf<HRVBean>()
        )

        // 遍历数据并分类
        data.forEach { dataBean ->
            val calendar = Calendar.getInstance()
            // Here time is read as epoch seconds.
            calendar.timeInMillis = dataBean.time * 1000

            when (calendar.get(Calendar.HOUR_OF_DAY)) {
                in 0..5 -> nameMap["00:00-06:00"]?.add(dataBean)
                in 6..11 -> nameMap["06:00-12:00"]?.add(dataBean)
                in 12..17 -> nameMap["12:00-18:00"]?.add(dataBean)
                in 18..23 -> nameMap["18:00-24:00"]?.add(dataBean)
            }
        }

        return nameMap
    }

    fun getRandomReminder(randomList: Array<String>): String {
        if (randomList.isEmpty()) {
            throw IllegalArgumentException("Array is empty, cannot get a random element.")
        }

        // nextInt(size) returns an index from 0 to size - 1. The empty check above prevents a zero
        // bound, which nextInt would reject.
        val randomIndex = ThreadLocalRandom.current().nextInt(randomList.size)
        return randomList[randomIndex]
    }

    /**
     * The keys match those of categorizeDataByTime. HOUR_OF_DAY is always 0–23, so the else branch
     * is never reached.
     */
    fun getTimeInterval(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time * 1000
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        return when (hour) {
            in 0..5 -> "00:00-06:00"
            in 6..11 -> "06:00-12:00"
            in 12..17 -> "12:00-18:00"
            in 18..23 -> "18:00-24:00"
            else -> throw IllegalArgumentException("Invalid hour: $hour")
        }
    }

    /**
     * Integer division truncates, e.g. values 50 and 51 average to 50. A missing or empty interval
     * returns 0.
     */
    fun calculateAverageForInterval(
        categorizedData: Map<String, List<HRVBean>>,
        interval: String
    ): Int {
        val dataList = categorizedData[interval]
        var sum = 0

        if (!dataList.isNullOrEmpty()) {
            dataList.forEach { sum += it.hrvValue }
            sum /= dataList.size
        }

        return sum
    }

    /**
     * The time is moved 30 minutes forward before the test, so original local times from 03:30 to
     * 10:29 return true.
     */
    fun isInTimeInterval(timestamp: Long): Boolean {
        // Create a Calendar instance
        val calendar = Calendar.getInstance()

        // Set the calendar date/time to the given timestamp
        calendar.timeInMillis = timestamp

        // Add 30 minutes to the calendar time
        calendar.add(Calendar.MINUTE, 30)

        // Extract the hour and minute from the updated calendar
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Check if the new time is in the range 4:00 to 11:00
        // The range is inclusive of 4:00 but exclusive of 11:00
        val isInRange = hour in 4..10

        // Print the results for debugging
        println("Original Timestamp: $timestamp")
        println("New Time: $hour:${"%02d".format(minute)}")
        println("Is the new time in the range 4:00 to 11:00? $isInRange")

        // Return the result
        return isInRange
    }
}
