/*
 * Shows one sleep record for the date in the launching intent, as a Compose stage chart, a
 * heart-rate line chart and view-model text fields. init picks the title from the "sleepType"
 * extra and then calls initBarChart. initBarChart re-reads the same "date", "index" and
 * "sleepType" extras, fetches the record from RingManager and fills the charts and fields.
 * initAnyChart builds a separate AnyChart bar chart from the same day's long-sleep records.
 */
package com.syrozo.hrv.ui.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.anychart.AnyChart
import com.anychart.chart.common.dataentry.ValueDataEntry
import com.anychart.data.Mapping
import com.anychart.data.Set
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.syrozo.hrv.R
import com.syrozo.hrv.base.MviBaseActivity
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepStyle
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.view.SleepStageChart
import com.syrozo.hrv.compose.view.SleepTypeChart
import com.syrozo.hrv.databinding.ActivitySleepDetailsBinding
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.setVisibleOrGone
import com.syrozo.hrv.utils.ext.toChineseDate
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.SleepDetailsViewModel
import com.syrozo.hrv.widget.chartview.ChartMarkerView
import kotlinx.coroutines.launch

class SleepDetailsActivity : MviBaseActivity<ActivitySleepDetailsBinding, SleepDetailsViewModel>() {

    override fun createDataBinding(): ActivitySleepDetailsBinding {
        return ActivitySleepDetailsBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.activity_sleep_details
    }

    override fun getViewModel(): SleepDetailsViewModel {
        return getActivityScopeViewModel(SleepDetailsViewModel::class.java)
    }

    override fun init() {
        // A missing extra defaults to LONG_SLEEP, and any value outside the three known styles
        // also gets the main-sleep title.
        val sleepType = intent.getIntExtra("sleepType", SleepStyle.LONG_SLEEP.value)
        if (sleepType == SleepStyle.LONG_SLEEP.value) {
            mViewModel.titleCenter.set(getString(R.string.main_sleep))
        } else if (sleepType == SleepStyle.SHORT_SLEEP.value) {
            mViewModel.titleCenter.set(getString(R.string.noon_sleep))
        } else if (sleepType == SleepStyle.RESTING.value) {
            mViewModel.titleCenter.set(getString(R.string.nap_sleep))
        } else {
            mViewModel.titleCenter.set(getString(R.string.main_sleep))
        }
        initBarChart()
    }

    fun initBarChart() {
        // The work runs in a coroutine tied to the activity lifecycle, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            val sleepData: SleepBeanForSyroZo?
            val date = intent.getStringExtra("date")
            val index = intent.getIntExtra("index", 0)
            val sleepType = intent.getIntExtra("sleepType", SleepStyle.LONG_SLEEP.value)
            // A missing date is passed as an empty string rather than null.
            sleepData = RingManager.getInstance().getSleepData(date ?: "", 18, 0)
            mViewModel.sleepDate.set(date.toChineseDate())
            var hasData = false
            // When no record comes back, nothing below runs: charts keep their layout visibility
            // and only sleepDate is set.
            sleepData?.let { it ->
                val sleepTypeList = it.getSleepTypeList(sleepType, index)
                // hasData stays false for an empty segment list, which hides both charts further
                // down.
                if (sleepTypeList.isNotEmpty()) {
                    hasData = true
                    // 创建并显示图表
                    mDataBinding.sleepStageComposeView.setContent {
                        SleepTypeChart(sleepTypeList)
                    }
                    // 显示睡眠时间段
                    val firstType = sleepTypeList[0]
                    // The shown range takes the first segment's start and the last segment's end,
                    // so the list must be in time order. For example, segments 23:10–01:00 and
                    // 05:30–06:45 give "23:10 - 06:45".
                    val lastType = sleepTypeList[sleepTypeList.size-1]
                    mViewModel.sleepTime.set("${firstType.startTime} - ${lastType.endTime}")
                    //睡眠心率折线图
                    val heartRateList =
                        HistoryDataDao.queryHeartRateInTime(firstType.startTimestamp, lastType.endTimestamp)

                    // X values are list positions 0..n-1, not timestamps, so uneven gaps between
                    // readings are drawn evenly spaced. The formatter and marker receive the same
                    // list to map an index back to its reading.
                    val entries = ArrayList<Entry>()
                    heartRateList.forEachIndexed { index, heartRate ->
                        entries.add(Entry(index.toFloat(), heartRate.heartRate.toFloat()))
                    }
                    val set = LineDataSet(entries, "心率")
                    set.color = ContextCompat.getColor(this@SleepDetailsActivity, R.color.color_ff2b2b)
                    set.setCircleColor(Color.RED)
                    set.lineWidth = 1f
                    set.circleRadius = 1f
                    set.circleHoleRadius = 1f
                    set.setDrawCircleHole(false)
                    set.setDrawValues(false)
                    set.setDrawHighlightIndicators(true)
                    set.highLightColor = ContextCompat.getColor(this@SleepDetailsActivity, R.color.health_very_good)

                    val lineChart = mDataBinding.lineChart
                    lineChart.data = LineData(set)
                    lineChart.setHighlightPerTapEnabled(true)
                    lineChart.isDragEnabled = false
                    lineChart.isDoubleTapToZoomEnabled = false
                    // This later assignment is the one in effect when the chart draws, replacing
                    // the highlight color set above.
                    set.highLightColor = Color.RED

                    // With zero or one reading the range calls are skipped. With n readings, both
                    // the minimum and maximum visible range equal n-1, so 120 readings show x
                    // 0..119 at once.
                    if (heartRateList.size > 1) {
                        lineChart.setVisibleXRangeMinimum((heartRateList.size - 1).toFloat()) // 最小可见范围
                        lineChart.setVisibleXRangeMaximum((heartRateList.size - 1).toFloat()) // 最大可见范围
                    }

                    // 配置 X 轴
                    val xAxis = lineChart.xAxis
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.textColor = Color.GRAY
                    lineChart.xAxis.axisLineColor = ContextCompat.getColor(this@SleepDetailsActivity, R.color.txt_color_sub)
                    lineChart.xAxis.axisLineWidth = 0.5f
                    xAxis.setDrawGridLines(false)
                    xAxis.setDrawAxisLine(true)
                    xAxis.valueFormatter = TimeValueFormatter(heartRateList)
                    xAxis.setLabelCount(2, true) // 固定显示2个标签
                    xAxis.setDrawLabels(false)

                    // 配置 Y 轴
                    val maxHeartRate = heartRateList.maxByOrNull { it.heartRate }?.heartRate ?: 100
                    val minHeartRate = heartRateList.minByOrNull { it.heartRate }?.heartRate ?: 35
                    val yAxis = lineChart.axisLeft
                    yAxis.axisMinimum = minHeartRate.toFloat() // 动态设置最小值
                    yAxis.axisMaximum = maxHeartRate + 30f // 动态设置最大值
                    yAxis.setLabelCount(5, false)
                    yAxis.textColor = Color.GRAY
                    lineChart.axisRight.isEnabled = false
                    lineChart.description.isEnabled = false
                    lineChart.legend.isEnabled = false
                    lineChart.setDrawGridBackground(false)

                    val mv = ChartMarkerView(this@SleepDetailsActivity, heartRateList)
                    mv.setChartView(lineChart)
                    lineChart.marker = mv
                    // The chart starts zoomed to at least 1.5 times on both axes.
                    lineChart.setScaleMinima(1.5f, 1.5f)

                    // 刷新图表
                    lineChart.invalidate()
                }
                // Visibility is applied only when a record exists. It is not tied to whether
                // heart-rate readings were found.
                mDataBinding.lineChart.setVisibleOrGone(hasData)
                mDataBinding.sleepStageComposeView.setVisibleOrGone(hasData)
                // The stage summary is set even when the segment list is empty, so
                // calculateSleepStages can receive an empty list.
                mDataBinding.sleepTimeComposeView.setContent {
                    SleepStageChart(SleepDataManager.calculateSleepStages(sleepTypeList))
                }
                // This reads the same extra, with the same default, as sleepType above. The
                // duration shown comes from the record's stored total for that style, not from the
                // segments. Unknown styles use the all-sleep total.
                val settingSleep = intent.getIntExtra("sleepType", SleepStyle.LONG_SLEEP.value)
                mViewModel.sleepDuration.set(TimeDateUtils.secondsToHoursMinutes(
                    when (settingSleep) {
                        SleepStyle.LONG_SLEEP.value -> {
                            it.allLongSleepTimestamp
                        }

                        SleepStyle.SHORT_SLEEP.value -> {
                            it.afternoonTimestamp
                        }

                        SleepStyle.RESTING.value -> {
                            it.restTimestamp
                        }

                        else -> {
                            it.allSleepTimestamp
                        }
                    }
                ))

                // Restorative time, unlike the duration above, is computed from the segment list,
                // so the two can differ.
                mViewModel.restoreTiveness.set(TimeDateUtils.secondsToHoursMinutes(SleepDataManager.calculateRestoreTotalDuration(sleepTypeList)))
            }
        }
    }

    // 自定义 DataEntry 类
    class CustomDataEntry(x: String, value: Number, color: String) : ValueDataEntry(x, value) {
        /**
         * Stores the color under the key "color" so the "{%color}" fill template in initAnyChart
         * can read it for each bar.
         */
        init {
            setValue("color", color)
        }
    }

    /**
     * Sorts the day's long-sleep records by time and turns them into periods. Each period whose
     * sleepType is not 0 becomes one bar, labelled by its start time, whose value is its length in
     * hours. If there is no record, the chart is set with an empty series.
     */
    fun initAnyChart() {
        lifecycleScope.launch {
            val anyChartView = mDataBinding.anyChartView
            val cartesian = AnyChart.bar()// 使用 AnyChart 库创建一个柱状图对象

            cartesian.xAxis(0).labels().format("{%Value}{hours}")// 配置 X 轴
            cartesian.yAxis(0).labels().format("{%Value}")

            val seriesData: MutableList<CustomDataEntry> = ArrayList<CustomDataEntry>()
            val date = intent.getStringExtra("date")
            val sleepData = RingManager.getInstance().getSleepData(date ?: "", 18, 0)
            sleepData?.longSleepDataList?.sortedBy {
                it.time
            }?.also {
                val sleepPeriods = SleepDataManager.extractSleepPeriodsFromSyroZo(it)
                sleepPeriods.forEach { period ->
                    if (period.sleepType != 0) {
                        val start = period.startTimestamp
                        val end = period.endTimestamp
                        // The difference is divided by 3600, so a 5400 gap gives a 1.5 bar.
                        val duration = (end - start) / 3600.0f
                        // Types 1 to 4 each get their own color. Any other non-zero type is drawn
                        // grey.
                        val color = when (period.sleepType) {
                            1 -> "#F44336"
                            2 -> "#2196F3"
                            3 -> "#4CAF50"
                            4 -> "#FFC107"
                            else -> "#CCCCCC"
                        }
                        seriesData.add(CustomDataEntry(period.startTime, duration, color))
                    }
                }
            }

            val set: Set = Set.instantiate()
            set.data(seriesData)
            // Maps each entry's "x" and "value" fields to the bar's category and height. The extra
            // "color" field stays on the entry for the fill template.
            val barsData: Mapping = set.mapAs("{ x: 'x', value: 'value' }")

            val bars = cartesian.bar(barsData)// 创建柱状图系列
            bars.normal().fill("{%color}") // 设置柱状图的颜色为动态颜色

            // Animation and the chart are set last, after the series is attached, so the view
            // receives the finished chart.
            cartesian.animation(true)
            anyChartView.setChart(cartesian)
        }
    }
}
