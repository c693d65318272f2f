/*
 * Builds the chart and summary data for one health metric, selected by the integer queryType, from
 * history records read through HistoryDataDao. generateHealthyChartData moves to the IO dispatcher
 * and calls oneDays when both dates match, otherwise sevenDays. Both split their span into per-day
 * ranges with TimeDateUtils.generateDateRanges and fetch each day's records through
 * getHealthyDataList. Each day is reduced to one value: a sum for types 4 and 5, a per-record mean
 * otherwise. oneDays also turns the last day's records into plotted points and highest/lowest
 * readings, while sevenDays adds the previous-week and all-history daily averages from
 * previousSevenDaysAverage and hisDaysAverage; each path returns a newly built HealthyChartData.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.syrozo.hrv.bean.EffortInfo
import com.syrozo.hrv.bean.HealthyChartData
import com.syrozo.hrv.bean.HighlightInfo
import com.syrozo.hrv.bluetoothring.manager.getDataValueUnit
import com.syrozo.hrv.bluetoothring.manager.getHealthyTitle
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.ext.toTwoDecimalPlaces
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthyDetailViewModel : BaseViewModel() {
    /**
     * Compose snapshot state, so composables that read it recompose whenever it is reassigned; it
     * holds the default HealthyChartData() until a caller stores a result here.
     */
    var healthyChartData by mutableStateOf(HealthyChartData())

    suspend fun generateHealthyChartData(
        startDate: String,
        endDate: String,
        queryType: Int,
    ): HealthyChartData {
        // All DAO queries below run inside this IO context, so this can be called from the main
        // thread; the nested withContext calls in the average helpers stay on the same dispatcher.
        return withContext(Dispatchers.IO) {
            // Equal dates select the single-day view; oneDays then widens the start itself so it
            // can also build the preceding days' values.
            if (startDate == endDate) {
                oneDays(startDate, endDate, queryType)
            } else {
                sevenDays(startDate, endDate, queryType)
            }
        }
    }

    fun getHealthyDataList(
        queryType: Int,
        startTimestamp: Long,
        endTimestamp: Long,
    ): List<SyroZoHistoryDataBean> {
        // Types 4 and 5 share the step-count query and differ only in how later code scales the
        // value; any other type yields an empty list, which makes every derived value 0.
        return when (queryType) {
            1 -> HistoryDataDao.queryBloodOxygenInTime(
                startTimestamp,
                endTimestamp
            )

            2 -> HistoryDataDao.queryHeartRateInTime(startTimestamp, endTimestamp)
            4, 5 ->
                HistoryDataDao.queryStepCountInTime(startTimestamp, endTimestamp)

            7 -> HistoryDataDao.queryTemperatureInTime(
                startTimestamp,
                endTimestamp
            )

            9 -> HistoryDataDao.queryWalkingAsymmetryListInTime(
                startTimestamp,
                endTimestamp
            )

            else -> emptyList()
        }
    }

    suspend fun oneDays(
        startTime: String,
        endTime: String,
        queryType: Int,
    ): HealthyChartData {
        // Called from generateHealthyChartData the two dates are always equal, so the start is
        // always moved back with getOffsetDate(-7); the else branch is reached only by direct
        // callers.
        val newStartTime: String
        if (startTime == endTime) {
            newStartTime = startTime.getOffsetDate(-7)
        } else {
            newStartTime = startTime
        }
        // Each Triple carries a day label plus the start and end timestamps that are passed
        // straight to the DAO query for that day.
        val oneDayDataList = TimeDateUtils.generateDateRanges(newStartTime, endTime)
        // The last range is treated as the current day; an empty range list makes this index -1
        // and throws IndexOutOfBoundsException.
        val today = oneDayDataList[oneDayDataList.size - 1]
        // Removes every range equal to the current day, leaving only the preceding days for the
        // daily-value series.
        val histc = oneDayDataList.filter { it != today }

        val totalValueList = mutableListOf<Double>()
        val dateList = mutableListOf<String>()
        // Adds exactly one value and one label per day, even when a day has no records, so
        // totalValueList and dateList stay index-aligned for the chart.
        for (datas in histc) {
            var totalValue = 0.0
            val startTime = datas.first
            val healthyDataList = getHealthyDataList(queryType, datas.second, datas.third)
            if (healthyDataList.isNotEmpty()) {
                healthyDataList.forEach {
                    totalValue += when (queryType) {
                        1 -> it.bloodOxygen.toFloat()
                        2 -> it.heartRate.toFloat()
                        4 -> it.stepCount.toFloat()
                        5 -> it.stepCount.toFloat() * 0.037f
                        7 -> it.temperatureValue ?: 0f
                        // For type 9 a missing or zero asymmetry counts as 0; otherwise the value
                        // is inverted against 100, e.g. 12.5 becomes 87.5.
                        9 -> if (it.walkingAsymmetry == null || it.walkingAsymmetry == 0.0) {
                            0.0
                        } else {
                            100.0 - (it.walkingAsymmetry ?: 0.0)
                        }

                        else -> 0f
                    }.toDouble()
                }
                // The mean divides by every record fetched, zero-valued ones included, e.g. heart
                // rates 60, 80 and 0 give 140 / 3 = 46.67.
                when (queryType) {
                    4, 5 -> {
                        // step and calorie values stay as daily sums
                    }

                    else -> totalValue /= healthyDataList.size.toDouble()
                }
            }
            totalValueList.add(totalValue)
            dateList.add(startTime)
        }
        val healthyDataList = getHealthyDataList(queryType, today.second, today.third)
        // Days whose value is exactly 0 are left out of the average, e.g. daily values [70, 0, 74]
        // average to 72, not 48.
        val resultList = totalValueList.filter { it != 0.0 }

        val averageTemperature = if (resultList.isNotEmpty()) resultList.average() else 0.00
        val healthyValueList = mutableListOf<Double>()
        val tempList = mutableListOf<Entry>()
        val entriesBar = mutableListOf<BarEntry>()
        // A value of 0 marks min and max as unset, and "--:--" remains the time when no record has
        // a nonzero value.
        var maxValue = 0f
        var minValue = 0f
        var maxValueTime = "--:--"
        var minValueTime = "--:--"
        healthyDataList.forEach {
            val tempValue = when (queryType) {
                1 -> it.bloodOxygen.toFloat()
                2 -> {
                    val minutes = it.time.toDateTime("mm")
                    val hours = it.time.toDateTime("HH")
                    if (minutes.isNotEmpty()) {
                        // Each 5-minute slot is 0.014 wide, so one hour spans 0.168; e.g. 13:25
                        // maps to 13 × 0.168 + 5 × 0.014 = 2.254.
                        var temp = hours.toFloat() * 0.014f * 12 + minutes.toFloat() / 5 * 0.014f
                        // A reading at 00:00 is nudged to 0.014 so that x = 0 holds only the
                        // padding entry added after this loop.
                        if (temp == 0f) {
                            temp = 0.014f
                        }
                        tempList.add(
                            Entry(
                                temp,
                                it.heartRate.toFloat(), it.time
                            )
                        )
                    }
                    it.heartRate.toFloat()
                }

                4 -> {
                    val hours = it.time.toDateTime("HH")
                    if (hours.isNotEmpty()) {
                        // One bar slot per hour, 0.158 wide and offset by 0.1; e.g. hour 09 gives
                        // 9 × 0.158 + 0.1 = 1.522, and hour 00 gives 0.1.
                        val xValue = hours.toFloat() * 0.158f + 0.1f
                        // Records in the same hour produce an identical float x, so they merge
                        // into one bar whose y accumulates the steps while its data keeps the
                        // first record's time.
                        val histc = entriesBar.filter { item -> item.x == xValue }
                        if (histc.isNotEmpty()) {
                            histc[0].y += it.stepCount
                        } else {
                            entriesBar.add(
                                BarEntry(
                                    xValue,
                                    it.stepCount.toFloat(), it.time
                                )
                            )
                        }
                    }
                    it.stepCount.toFloat()
                }

                // Type 5 adds no chart entries; its values only feed the min, max and totals
                // below.
                5 -> it.stepCount.toFloat() * 0.037f
                7 -> {
                    it.temperatureValue ?: 0f
                }

                9 -> {
                    val minutes = it.time.toDateTime("mm")
                    val hours = it.time.toDateTime("HH")
                    val temptemp = if (it.walkingAsymmetry == null || it.walkingAsymmetry == 0.0) {
                        0.0
                    } else {
                        100.0 - (it.walkingAsymmetry ?: 0.0)
                    }
                    val temp = temptemp.toFloat()
                    if (minutes.isNotEmpty()) {
                        // Walking-asymmetry points use the same 5-minute x scale as heart rate,
                        // with the 0.014 nudge at 00:00.
                        var xValue = hours.toFloat() * 0.014f * 12 + minutes.toFloat() / 5 * 0.014f
                        if (xValue == 0f) {
                            xValue = 0.014f
                        }
                        tempList.add(
                            Entry(
                                xValue,
                                temp, it.time
                            )
                        )
                    }
                    temp
                }

                else -> 0f
            }
            // Zero values are skipped; the first nonzero value seeds the minimum, and the strict
            // comparisons keep the earliest record when several tie.
            if (tempValue != 0f) {
                if (minValue == 0f) {
                    minValue = tempValue
                    minValueTime = it.time.toDateTime("HH:mm")
                }
                if (minValue > tempValue) {
                    minValue = tempValue
                    minValueTime = it.time.toDateTime("HH:mm")
                }
                if (maxValue < tempValue) {
                    maxValue = tempValue
                    maxValueTime = it.time.toDateTime("HH:mm")
                }
            }
            // Zeros are stored here too; later code filters them out before totalling or
            // averaging.
            healthyValueList.add(tempValue.toDouble())
        }
        when (queryType) {
            2 -> {
                // When at least one point exists and none sits at x 0.1, a point at x 0 repeating
                // the first entry's y, with today's range start as its data, is prepended.
                val firstTempList = tempList.filter { it.x == 0.1f }
                if (firstTempList.isEmpty() && tempList.isNotEmpty()) {
                    tempList.add(0, Entry(0f, tempList[0].y, today.second))
                }
            }

            4 -> {
                val firstEntriesBar = entriesBar.filter { it.x == 0.1f }
                // For step counts the extremes are recomputed from the hourly bar totals,
                // replacing the per-record values found above; the times come from each bar's
                // stored data, cast to Long.
                if (entriesBar.isNotEmpty()) {
                    val maxTemp = entriesBar.maxByOrNull { it.y }
                    val minTemp = entriesBar.minByOrNull { it.y }
                    minValue = minTemp?.y ?: 0f
                    minValueTime = (minTemp?.data as Long).toDateTime("HH:mm")
                    maxValue = maxTemp?.y ?: 0f
                    maxValueTime = (maxTemp?.data as Long).toDateTime("HH:mm")
                }
                // Without a bar in the hour-00 slot, a zero-height bar is prepended at x 0.1
                // carrying today's range start as its data.
                if (firstEntriesBar.isEmpty() && entriesBar.isNotEmpty()) {
                    entriesBar.add(0, BarEntry(0.1f, 0f, today.second))
                }
            }
        }
        // Raw extremes over today's records, zeros included (unlike minValue); only the type 2
        // highlights use them.
        val maxHear = healthyDataList.maxByOrNull { it.heartRate }?.heartRate ?: 0
        val minHear = healthyDataList.minByOrNull { it.heartRate }?.heartRate ?: 0

        val resultList2 = healthyValueList.filter { it != 0.0 }
        // For types 4 and 5 this gives the day's total; for other types it is the mean of the
        // nonzero readings.
        val averageV2Temperature = when (queryType) {
            4, 5 -> {
                var total = 0.0
                resultList2.forEach { value ->
                    total += value
                }
                total
            }

            else -> {
                if (resultList2.isNotEmpty()) {
                    resultList2.average()
                } else {
                    0.00
                }
            }
        }
        val titleString = getHealthyTitle(queryType)
        val unitString = getDataValueUnit(queryType)

        // Type 2 shows maxHear but pairs it with maxValueTime; type 7 keeps two decimals and all
        // other types are rounded to whole numbers.
        val highlights = if (queryType == 2) {
            HighlightInfo(maxHear.toString(), maxValueTime, "今日最高")
        } else {
            HighlightInfo(
                if (queryType == 7) {
                    maxValue.toTwoDecimalPlaces().toString()
                } else {
                    maxValue.roundToInt().toString()
                },
                maxValueTime,
                "今日最高"
            )
        }
        val effots = if (queryType == 2) {
            EffortInfo(minHear.toString(), minValueTime, "今日最低")
        } else {
            EffortInfo(
                if (queryType == 7) {
                    minValue.toTwoDecimalPlaces().toString()
                } else {
                    minValue.roundToInt().toString()
                },
                minValueTime,
                "今日最低"
            )
        }

        // Positional arguments: averageTemperature (the preceding days' average) fills both the
        // ninth and eleventh slots, which sevenDays fills with the previous-week and all-history
        // averages.
        return HealthyChartData(
            titleString, dateList, totalValueList, tempList, entriesBar, maxValue, minValue,
            unitString, averageTemperature, averageV2Temperature,
            averageTemperature, highlights, effots, queryType
        )
    }

    suspend fun sevenDays(
        startDate: String,
        endDate: String,
        queryType: Int,
    ): HealthyChartData {
        val mutablePairs: List<Triple<String, Long, Long>> = TimeDateUtils.generateDateRanges(startDate, endDate)

        val totalValueList = mutableListOf<Double>()
        val dateList = mutableListOf<String>()
        // The whole span runs from 00:00:00 on startDate to 23:59:59 on endDate.
        val startTimeStamp = startDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
        val endTimeStamp = endDate.generateDateTime(23, 59, 59).toTimestampInSeconds()
        // Heart-rate records are read for every queryType, but the extremes taken from them only
        // appear in the type 2 highlights.
        val listEntity =
            HistoryDataDao.queryHeartRateInTime(startTimeStamp, endTimeStamp)
        val maxHear = listEntity.maxByOrNull { it.heartRate }?.heartRate ?: 0
        val maxTimeStamp = listEntity.maxByOrNull { it.heartRate }?.time
        // Keeps only the MM/dd day on which the extreme heart rate occurred.
        val maxTimeString = maxTimeStamp.toDateTime("MM/dd")
        val minHear = listEntity.minByOrNull { it.heartRate }?.heartRate ?: 0
        val minTimeStamp = listEntity.minByOrNull { it.heartRate }?.time
        val minTimeString = minTimeStamp.toDateTime("MM/dd")
        for (datas in mutablePairs) {
            var totalValue = 0.0
            val startTime = datas.first
            val healthyDataList = getHealthyDataList(queryType, datas.second, datas.third)
            if (healthyDataList.isNotEmpty()) {
                healthyDataList.forEach {
                    totalValue += when (queryType) {
                        1 -> it.bloodOxygen.toFloat()
                        2 -> it.heartRate.toFloat()
                        4 -> it.stepCount.toFloat()
                        5 -> it.stepCount.toFloat() * 0.037f
                        7 -> {
                            it.temperatureValue ?: 0f
                        }

                        9 -> if (it.walkingAsymmetry == null || it.walkingAsymmetry == 0.0) {
                            0.0
                        } else {
                            100.0 - (it.walkingAsymmetry ?: 0.0)
                        }

                        else -> 0f
                    }.toDouble()
                }
                when (queryType) {
                    4, 5 -> {
                        // step and calorie values stay as daily sums
                    }

                    else -> totalValue /= healthyDataList.size.toDouble()
                }
            }
            totalValueList.add(totalValue)
            dateList.add(startTime)
        }
        val resultList = totalValueList.filter { it != 0.0 }
        val averageTemperature = if (resultList.isNotEmpty()) resultList.average() else 0.00
        val previousAverage = previousSevenDaysAverage(queryType, startDate)
        val hisAverage = hisDaysAverage(queryType, startDate)
        // The maximum may come from a zero-value day, while the minimum ignores days whose value
        // is not positive and is 0.0 when none is.
        val maxValue = totalValueList.maxOrNull() ?: 0.0
        val filteredTemperatureList = totalValueList.filter { it > 0 }
        val minValue = filteredTemperatureList.minOrNull() ?: 0.0

        // indexOf picks the earliest day on ties; when every day is 0 the minimum maps to the
        // first day, and an empty range list gives -1 and throws.
        val maxValueTime = mutablePairs[totalValueList.indexOf(maxValue)].first
        val minValueTime = mutablePairs[totalValueList.indexOf(minValue)].first
        val newArray = listOf(formatDateMMDD(maxValueTime), formatDateMMDD(minValueTime))

        val titleString = getHealthyTitle(queryType)
        val unitString = getDataValueUnit(queryType)

        val highlights = if (queryType == 2) {
            // The fixed text appended after the number is a unit label shown together with the
            // value.
            HighlightInfo(maxHear.toString() + "次/分钟", maxTimeString, "最高心率")
        } else {
            HighlightInfo(
                if (queryType == 7) {
                    maxValue.toTwoDecimalPlaces().toString()
                } else {
                    maxValue.roundToInt().toString()
                },
                newArray[0],
                "尖叫时刻"
            )
        }
        val effots = if (queryType == 2) {
            EffortInfo(minHear.toString() + "次/分钟", minTimeString, "最低心率")
        } else {
            EffortInfo(
                if (queryType == 7) {
                    minValue.toTwoDecimalPlaces().toString()
                } else {
                    minValue.roundToInt().toString()
                },
                newArray[1],
                "遗憾的一天"
            )
        }

        // The weekly view plots no line or bar entries, and its chart min/max slots are 0f.
        return HealthyChartData(
            titleString, dateList, totalValueList, emptyList(), emptyList(), 0f, 0f,
            unitString, previousAverage, averageTemperature, hisAverage,
            highlights, effots, queryType
        )
    }

    suspend fun hisDaysAverage(
        queryType: Int,
        nextStartDate: String,
    ): Double {
        return withContext(Dispatchers.IO) {
            // Only records before 00:00 on nextStartDate are read, starting from the fixed lower
            // bound 1704042061.
            val endTimeStamp = nextStartDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
            val listEntity =
                getHealthyDataList(queryType, 1704042061L, endTimeStamp)

            // The earliest day is taken from whichever record the DAO returns first, and
            // generateDateListFromTimestampToToday turns its time into the first date of the
            // range.
            val head = listEntity.firstOrNull()
            var averageTemperature = 0.0
            if (head != null) {
                val dateList = TimeDateUtils.generateDateListFromTimestampToToday(head.time)
                if (dateList.isNotEmpty()) {
                    // Every day from that first date up to nextStartDate is queried again one
                    // range at a time, so the cost grows with the length of the stored history.
                    val mutablePairs = TimeDateUtils.generateDateRanges(dateList.first(), nextStartDate)
                    val totalValueList = mutableListOf<Double>()
                    val dateList = mutableListOf<String>()
                    for (datas in mutablePairs) {
                        var totalValue = 0.0
                        val startTime = datas.first
                        val healthyDataList =
                            getHealthyDataList(queryType, datas.second, datas.third)
                        if (healthyDataList.isNotEmpty()) {
                            healthyDataList.forEach {
                                totalValue += when (queryType) {
                                    1 -> it.bloodOxygen.toFloat()
                                    2 -> it.heartRate.toFloat()
                                    4 -> it.stepCount.toFloat()
                                    5 -> it.stepCount.toFloat() * 0.037f
                                    7 -> {
                                        it.temperatureValue ?: 0f
                                    }

                                    9 -> if (it.walkingAsymmetry == null || it.walkingAsymmetry == 0.0) {
                                        0.0
                                    } else {
                                        100.0 - (it.walkingAsymmetry ?: 0.0)
                                    }

                                    else -> 0f
                                }.toDouble()
                            }
                            when (queryType) {
                                4, 5 -> {
                                    // step and calorie values stay as daily sums
                                }

                                else -> totalValue /= healthyDataList.size.toDouble()
                            }
                        }
                        totalValueList.add(totalValue)
                        dateList.add(startTime)
                    }
                    val resultList = totalValueList.filter { it != 0.0 }
                    // Days with a value of 0 are excluded, so the result is the mean over days
                    // that had usable data, or 0.0 if none had any.
                    averageTemperature = if (resultList.isNotEmpty()) resultList.average() else 0.00
                }
            }

            averageTemperature
        }
    }

    suspend fun previousSevenDaysAverage(
        queryType: Int,
        nextStartDate: String,
    ): Double {
        return withContext(Dispatchers.IO) {
            // For a window starting on day D, the range covers D−7 through D−1, i.e. the seven
            // days just before it.
            val startDate = nextStartDate.getOffsetDate(-1)
            val endDate = startDate.getOffsetDate(-6)


            val mutablePairs = TimeDateUtils.generateDateRanges(endDate, startDate)
            val totalValueList = mutableListOf<Double>()
            val dateList = mutableListOf<String>()
            var averageTemperature = 0.0
            for (datas in mutablePairs) {
                var totalValue = 0.0
                val startTime = datas.first
                val healthyDataList = getHealthyDataList(queryType, datas.second, datas.third)
                if (healthyDataList.isNotEmpty()) {
                    healthyDataList.forEach {
                        totalValue += when (queryType) {
                            1 -> it.bloodOxygen.toFloat()
                            2 -> it.heartRate.toFloat()
                            4 -> it.stepCount.toFloat()
                            5 -> it.stepCount.toFloat() * 0.037f
                            7 -> {
                                it.temperatureValue ?: 0f
                            }

                            9 -> if (it.walkingAsymmetry == null || it.walkingAsymmetry == 0.0) {
                                0.0
                            } else {
                                100.0 - (it.walkingAsymmetry ?: 0.0)
                            }

                            else -> 0f
                        }.toDouble()
                    }
                    when (queryType) {
                        4, 5 -> {
                            // step and calorie values stay as daily sums
                        }

                        else -> totalValue /= healthyDataList.size.toDouble()
                    }
                }
                totalValueList.add(totalValue)
                dateList.add(startTime)
            }
            val resultList = totalValueList.filter { it != 0.0 }
            // Averaged like the other helpers: daily sums or means first, then the mean of the
            // nonzero days.
            averageTemperature = if (resultList.isNotEmpty()) resultList.average() else 0.00
            averageTemperature
        }
    }

    /**
     * Converts a yyyy-MM-dd day label into MM/dd for the highlight cards.
     */
    fun formatDateMMDD(dateStr: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
            // A null parse result falls back to the current date instead of failing.
            val date = inputFormat.parse(dateStr) ?: Date()
            return outputFormat.format(date)
        } catch (e: Exception) {
            // Any label that fails to parse is returned unchanged.
            return dateStr
        }
    }
}
