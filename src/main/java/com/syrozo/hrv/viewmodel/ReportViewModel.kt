/*
 * Builds the health report shown by a Compose screen. For each range produced from the date span,
 * it reads HRV readings, ring sleep data, recovery and an HRV reference range, then publishes
 * per-range chart series and zero-excluding averages as observable state. Sleep scores are
 * computed and saved for days that have no stored sleep record, and reused for days that do.
 * Monthly runs also compare the span's HRV with the preceding 30 days and a 90-day reference
 * range, and fill the report text fields. A loading dialog covers the whole run, and the callback
 * fires only after it completes without an exception.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepTypeBean
import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.bluetoothring.manager.ReportTextHelper
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.bean.SyroZoSleepBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDataDao
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds chart series, averages and report texts as Compose state, so the screen recomposes when
 * generateHealthyData replaces them.
 */
class ReportViewModel : FlowerMessageViewModel() {

    /**
     * These are parallel per-range series: index i in each list belongs to the i-th range from
     * generateDateRanges, with 0 filled in where a range has no data.
     */
    val mXAxisLabels = mutableStateListOf<Long>()
    val mHrvValues = mutableStateListOf<Int>()
    val mHrvReferenceRangeValues = mutableStateListOf<Pair<Float, Float>>()
    val mRecoveryValues = mutableStateListOf<Int>()
    val mSleepTimes = mutableStateListOf<Long>()
    val mDeepSleepTimes = mutableStateListOf<Long>()
    val mRemSleepTimes = mutableStateListOf<Long>()

    /**
     * Each average covers only the ranges with a non-zero value, so days without data do not pull
     * it down; every run overwrites all of them.
     */
    var hrvAvg by mutableIntStateOf(0)
    /**
     * Low and high of the HRV reference range, each averaged over the ranges whose bound is
     * non-zero.
     */
    var hrvReferenceRangeAvg by mutableStateOf(0 to 0)
    var recoveryAvg by mutableIntStateOf(0)
    var sleepAvg by mutableLongStateOf(0L)
    var remSleepAvg by mutableLongStateOf(0L)
    var deepSleepAvg by mutableLongStateOf(0L)

    /**
     * Only monthly runs fill these report paragraphs; a non-monthly run leaves whatever an earlier
     * monthly run wrote.
     */
    var reportHRVText by mutableStateOf("")
    var reportHrvReferenceText by mutableStateOf("")
    var reportRecoveryText by mutableStateOf("")
    var reportSleepTimeText by mutableStateOf("")
    var reportDeepSleepTimeText by mutableStateOf("")
    var reportREMSleepTimeText by mutableStateOf("")

    /**
     * 生成指定日期范围内的心率变异性（HRV）、恢复度和睡眠等健康数据，
     * 填充图表数据和平均值；按月生成时还会生成报告文本。
     *
     * @param startDate 开始日期。
     * @param endDate 结束日期。
     * @param isMonthly 是否按月进行数据生成。
     * @param success 生成完成后的回调。
     */
    suspend fun generateHealthyData(
        startDate: String = "",
        endDate: String = "",
        isMonthly: Boolean,
        success: (() -> Unit)? = null,
    ) {
        // The dialog is shown before the try, so the finally below pairs it with hideLoading once
        // the work has started.
        DialogManager.showLoading(StringResUtils.getString(R.string.report_generation_in_progress))
        try {
        withContext(Dispatchers.IO) {
            val viewModel = this@ReportViewModel
            // Each element destructures into a date text plus start and end timestamps, used both
            // for the database queries and as the chart x value.
            val dates = TimeDateUtils.generateDateRanges(startDate, endDate)

            val xAxisLabels = mutableListOf<Long>()
            val hrvValues = mutableListOf<Int>()
            val hrvReferenceRangeValues = mutableListOf<Pair<Float, Float>>()

            // The reference bounds are kept apart from the float pairs so they can be averaged
            // with zeros filtered out.
            val referenceLows: MutableList<Int> = mutableListOf<Int>()
            val referenceHighs: MutableList<Int> = mutableListOf<Int>()
            val recoveryValues = mutableListOf<Int>()
            // Only days with a non-zero recovery land here, and its size is the day count passed
            // to the monthly texts.
            val recoveryDataList = mutableListOf<SyroZoRecoveryBean>()
            val sleepDataList = mutableListOf<SleepBeanForSyroZo>()
            val allSleepTimes = mutableListOf<Long>()
            val deepSleepTimes = mutableListOf<Long>()
            val remSleepTimes = mutableListOf<Long>()

            // These lists have no fixed length per range. They get entries only for days with
            // sleep data, and only non-zero stored values when a saved record exists.
            val sleepScore = mutableListOf<Float>()
            val deepSleepPercentage = mutableListOf<Float>()
            val remSleepPercentage = mutableListOf<Float>()

            dates.forEach { dateRange ->
                val (dateText, startStampForHTimes, endStampForHTimes) = dateRange
                // 处理 hrv
                val list =
                    HistoryDataDao.queryHrvInTime(startStampForHTimes, endStampForHTimes)
                // Mean HRV for the range, rounded: readings 40, 50 and 55 give 145 / 3 = 48.3,
                // stored as 48; a range with no readings gets 0.
                val hrv = (if (list.isNotEmpty()) {
                    list.sumOf { it.heartRateVariability.toDouble() } / list.size
                } else {
                    0.0
                }).roundToInt()
                hrvValues.add(hrv)
                xAxisLabels.add(startStampForHTimes)

                // 处理recovery
                val sleepData = RingManager.instance.getSleepData(dateText, 18, 0)
                val data = viewModel.getRecoverDataOfSleepBean(dateText, sleepData)

                val recovery = data.recovery
                // Recovery is scaled by 100 and truncated, so 0.734 becomes 73. A day with 0.0
                // still gets a 0 chart point but is kept out of recoveryDataList.
                recoveryValues.add((100 * recovery).toInt())
                if (recovery != 0.0) recoveryDataList.add(data)

                // 处理 sleep
                if (sleepData != null) {
                    allSleepTimes.add(sleepData.allSleepTimestamp)

                    // 计算各睡眠类型的总时长
                    val sleepTypeDataMap: Map<Int, Long> =
                        SleepDataManager.calculateSleepDurations(sleepData.sleepTypeBeanList)
                    // Durations are looked up by sleep type key: 3 is used as deep, 4 as REM, 2 as
                    // light and 1 as awake time, and a missing key counts as 0.
                    val deepSleepDuration =
                        sleepTypeDataMap[3] ?: 0L
                    val remSleepDuration = sleepTypeDataMap[4] ?: 0L
                    val lightSleepDuration =
                        sleepTypeDataMap[2] ?: 0L
                    val soberTimestamps =
                        sleepTypeDataMap[1] ?: 0L

                    deepSleepTimes.add(deepSleepDuration)
                    remSleepTimes.add(remSleepDuration)
                    sleepDataList.add(sleepData)
                    // 处理睡眠数据
                    val bean = SleepDataDao.querySleepDataFromDate(dateText)
                    if (bean == null) {
                        // Efficiency is actual sleep over the computed need: 7 h against an 8 h
                        // need gives 0.875, stored as sleepProgress 87.
                        val needTimeStamp = SleepHelper.calculateNewSleepNeed(sleepData, dateText)

                        // 计算睡眠效率
                        val sleepEfficiency = (sleepData.allSleepTimestamp.toFloat()
                                / needTimeStamp.sleepNeed)

                        // Only the first element of the pair is used, as the regularity value; 0
                        // or below is treated as unknown.
                        val pair = viewModel.getSleepRegularity(sleepData)
                        val sleepRegularity: Double = pair.first.toDouble()

                        // 计算恢复时间
                        val sleepTypeList: List<SleepTypeBean> = sleepData.getSleepTypeList()
                        // Total duration below spans from the first segment's start to the last
                        // segment's end, so it includes awake gaps; first() and last() require a
                        // non-empty type list.
                        val restoreTotalDuration: Long =
                            SleepDataManager.calculateRestoreTotalDuration(
                                sleepTypeList
                            )

                        // 计算睡眠总时长
                        val totalSleepDuration: Long = sleepTypeList.last().endTimestamp -
                                sleepTypeList.first().startTimestamp

                        // 各睡眠指标百分比
                        val percentage =
                            if (totalSleepDuration > 0) restoreTotalDuration.toDouble() / totalSleepDuration * 100 else 0.0
                        // REM占比
                        val deepRemSleepPercent =
                            if (totalSleepDuration > 0) remSleepDuration.toDouble() / totalSleepDuration * 100 else 0.0
                        // 深睡眠百分比
                        val deepRepSleepPercent =
                            if (totalSleepDuration > 0) deepSleepDuration.toDouble() / totalSleepDuration * 100 else 0.0

                        // A non-positive efficiency scores 0 without calling adjustScore.
                        // Otherwise three sub-scores are averaged with equal weight. The restore
                        // share is first raised by 40 and clamped to 0..100: 3 h of restorative
                        // sleep in 8 h is 37.5%, which is fed in as 77.5.
                        val scaledSleepEfficiency = if (sleepEfficiency > 0) {
                            // 睡眠规律性未知时按 80 计算
                            val sleepEfficiencyScore = SleepDataManager.adjustScore(
                                if (sleepRegularity <= 0.0) 80.0 else sleepRegularity,
                                80.0,
                                90.0
                            )
                            // 次要指标：睡眠效率
                            val totalSleepDurationScore: Double = SleepDataManager.adjustScore(
                                (sleepEfficiency * 100).toDouble(),
                                70.0,
                                85.0
                            )

                            // 次次要指标：恢复时长占比
                            val restoreDurationScore: Double = SleepDataManager.adjustScore(
                                (percentage + 40).coerceIn(0.0, 100.0),
                                75.0,
                                85.0
                            )

                            // 三项得分取平均
                            ((sleepEfficiencyScore + totalSleepDurationScore + restoreDurationScore) / 3).toFloat()
                        } else {
                            0f
                        }

                        // The score and percentages are truncated to Int on save, so 37.9% is
                        // stored as 37.
                        val sleepBean = SyroZoSleepBean(
                            userId = AppData.userId,
                            date = dateText,
                            mac = AppData.deviceAddress,
                            highTime = deepSleepDuration,
                            qxTime = soberTimestamps,
                            ydTime = remSleepDuration,
                            lowTime = lightSleepDuration,
                            startTimestamp = sleepData.startTime,
                            endTimestamp = sleepData.endTime,
                            sleepDuration = totalSleepDuration,
                            score = scaledSleepEfficiency.toInt(),
                            restorePercentage = percentage.toInt(),
                            remPercentage = deepRemSleepPercent.toInt(),
                            deepPercentage = deepRepSleepPercent.toInt(),
                            regularity = sleepRegularity.toInt(),
                            sleepProgress = (sleepEfficiency * 100).toInt()
                        )
                        sleepBean.generateUniqueKey()
                        SleepDataDao.update(sleepBean)
                        // Newly computed values are collected even when they are zero, unlike in
                        // the stored-record branch below.
                        sleepScore.add((scaledSleepEfficiency).toFloat())
                        remSleepPercentage.add(deepRemSleepPercent.toFloat())
                        deepSleepPercentage.add(deepRepSleepPercent.toFloat())
                    } else {
                        // Zero or null stored values are skipped so they do not lower the monthly
                        // averages.
                        val score = bean.score
                        if (score != null && score != 0) sleepScore.add(score.toFloat())

                        val deepPer = bean.deepPercentage
                        if (deepPer != null && deepPer != 0) deepSleepPercentage.add(
                            deepPer.toFloat()
                        )

                        val remPer = bean.remPercentage
                        if (remPer != null && remPer != 0) remSleepPercentage.add(remPer.toFloat())

                    }
                } else {
                    // These placeholders keep the sleep series aligned with the x-axis, and the
                    // zeros are later excluded from the averages.
                    allSleepTimes.add(0)
                    deepSleepTimes.add(0)
                    remSleepTimes.add(0)
                }

                // The reference bounds are truncated to Int before being stored, so the chart pair
                // holds whole numbers.
                val pair = HRVHelper.referenceRangeHRV(dateText)
                val hrvLow = pair.first.toInt()
                val hrvHigh = pair.second.toInt()

                hrvReferenceRangeValues.add(hrvLow.toFloat() to hrvHigh.toFloat())
                referenceLows.add(hrvLow)
                referenceHighs.add(hrvHigh)
            }

            // The series are built in local lists and copied in at the end, so each run replaces
            // the previous chart data instead of appending to it.
            viewModel.mXAxisLabels.clear()
            viewModel.mHrvValues.clear()
            viewModel.mSleepTimes.clear()
            viewModel.mDeepSleepTimes.clear()
            viewModel.mRemSleepTimes.clear()
            viewModel.mRecoveryValues.clear()
            viewModel.mHrvReferenceRangeValues.clear()
            viewModel.mXAxisLabels.addAll(xAxisLabels)
            viewModel.mHrvValues.addAll(hrvValues)
            viewModel.mSleepTimes.addAll(allSleepTimes)
            viewModel.mDeepSleepTimes.addAll(deepSleepTimes)
            viewModel.mRemSleepTimes.addAll(remSleepTimes)
            viewModel.mRecoveryValues.addAll(recoveryValues)
            viewModel.mHrvReferenceRangeValues.addAll(hrvReferenceRangeValues)

            // Zeros mark ranges without data and are dropped: HRV values 0, 40 and 50 average to
            // 45, not 30.
            val nonZeroHrvValues =   hrvValues.filter { it != 0 }
            hrvAvg =
                if (nonZeroHrvValues.isEmpty()) 0 else nonZeroHrvValues.average().roundToInt()

            val nonZeroRecoveryValues =   recoveryValues.filter { it != 0 }
            recoveryAvg =
                if (nonZeroRecoveryValues.isEmpty()) 0 else nonZeroRecoveryValues.average().roundToInt()

            val nonZeroAllSleepTimes =   allSleepTimes.filter { it != 0L }
            sleepAvg =
                if (nonZeroAllSleepTimes.isEmpty()) 0L else nonZeroAllSleepTimes.average().roundToLong()

            val nonZeroRemSleepTimes =   remSleepTimes.filter { it != 0L }
            remSleepAvg =
                if (nonZeroRemSleepTimes.isEmpty()) 0L else nonZeroRemSleepTimes.average().roundToLong()

            val nonZeroDeepSleepTimes =   deepSleepTimes.filter { it != 0L }
            deepSleepAvg =
                if (nonZeroDeepSleepTimes.isEmpty()) 0L else nonZeroDeepSleepTimes.average().roundToLong()

            val nonZeroReferenceLows =   referenceLows.filter { it != 0 }
            val hrvRangeLow = if (nonZeroReferenceLows.isEmpty()) 0 else nonZeroReferenceLows.average().roundToInt()

            val nonZeroReferenceHighs =   referenceHighs.filter { it != 0 }
            val hrvRangeHigh = if (nonZeroReferenceHighs.isEmpty()) 0 else nonZeroReferenceHighs.average().roundToInt()

            hrvReferenceRangeAvg = hrvRangeLow to hrvRangeHigh

            // Non-monthly runs stop here and keep the previous report texts; success is still
            // invoked afterwards.
            if (!isMonthly) return@withContext

            // The span is widened to whole days, from 00:00:00 on startDate to 23:59:59 on
            // endDate. The raw readings are averaged directly rather than the per-range means.
            val startStamp = startDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
            val endStamp = endDate.generateDateTime(23, 59, 59).toTimestampInSeconds()

            val list = HistoryDataDao.queryHrvInTime(startStamp, endStamp)
                .map { it.heartRateVariability }

            // The comparison window is the 30 days before startDate, from startDate minus 30
            // through startDate minus 1, inclusive.
            val lastMonthStartTimestamp =
                startDate.getOffsetDate(-30).generateDateTime(0, 0, 0).toTimestampInSeconds()

            val lastMonthEndTimestamp =
                startDate.getOffsetDate(-1).generateDateTime(23, 59, 59).toTimestampInSeconds()
            val lastMonthHrvValues = HistoryDataDao.queryHrvInTime(lastMonthStartTimestamp, lastMonthEndTimestamp)
                .map { it.heartRateVariability }

            // Both averages are truncated by toInt when passed on, so 48.9 reaches the text helper
            // as 48.
            val avgHrv = list.let { if (it.isEmpty()) 0.0 else it.average() }
            val lastMonthHrvAvg = lastMonthHrvValues.let { if (it.isEmpty()) 0.0 else it.average() }

            // The reference range is taken for a 3 * 30 day window anchored at startDate, and its
            // two ends are passed as the minimum and maximum.
            val referenceRangeHrvOfDate = HRVHelper.referenceRangeHrvOfDate(
                startDate,
                3 * 30   // 取 3 个月内的范围
            )
            reportHRVText = ReportTextHelper.getReportHRVText(
                hrvAverageOf30 = avgHrv.toInt(),
                hrvAverageOf60 = lastMonthHrvAvg.toInt(),
                minOf90 = referenceRangeHrvOfDate.first.toInt(),
                maxOf90 = referenceRangeHrvOfDate.second.toInt(),
                count = list.size
            )
            reportHrvReferenceText = ReportTextHelper.getReportHrvReferenceChangeText()

            // Only non-zero recovery days enter this average, which is scaled by 100 to match the
            // percent values in the chart.
            val avgRecovery = recoveryDataList.map { it.recovery * 100 }.let {
                if (it.isEmpty()) 0.0 else it.average()
            }

            reportRecoveryText = ReportTextHelper.getReportRecoveryText(
                avgRecovery.toInt(),
                recoveryDataList.size
            )

            // Average sleep length comes from the days with sleep data, while the day count passed
            // is the number of recovery days.
            reportSleepTimeText = ReportTextHelper.getReportSleepText(
                sleepDataList.map { it.allSleepTimestamp }.let {
                    if (it.isEmpty()) 0.0 else it.average()
                }.toLong(),
                sleepScore.let {
                    if (it.isEmpty()) 0.0 else it.average()
                }.toInt(),
                recoveryDataList.size
            )

            // Each text gets the mean and count of its own percentage list, both limited to the
            // days that contributed a value.
            reportDeepSleepTimeText = ReportTextHelper.getReportDeepSleepText(
                deepSleepPercentage.let {
                    if (it.isEmpty()) 0.0 else it.average()
                }.toInt(),
                deepSleepPercentage.size
            )
            reportREMSleepTimeText = ReportTextHelper.getReportREMSleepText(
                remSleepPercentage.let {
                    if (it.isEmpty()) 0.0 else it.average()
                }.toInt(),
                remSleepPercentage.size
            )
        }
        } finally {
            // Runs after the IO block ends, including the early return for non-monthly reports
            // and any exception.
            DialogManager.hideLoading()
        }
        // Runs after the dialog is hidden, and only when no exception escaped the block.
        success?.invoke()
    }

}
