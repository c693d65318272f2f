/*
 * Two Compose wrappers embed MPAndroidChart charts through AndroidView, one drawing a line and one
 * drawing bars over an x range of 0 to 4 that the five time labels name. In each, the factory
 * block builds and styles the chart once, with empty data and a replaced renderer. The update
 * block then runs with the current parameters: it attaches a fresh DayMarkerView, wraps the
 * entries in a new dataset, styles it and redraws. The bar chart also works out its left axis
 * range in update, not in the factory.
 */
package com.syrozo.hrv.compose.view

import android.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.syrozo.hrv.compose.base.dpx

/**
 * Draws entries as a red line on a chart whose left axis is pinned to minY..maxY. X values are
 * positions on the 0–4 axis, so the default entry at 3f sits at the fourth label.
 */
@Composable
fun OneDayLineChart(index:Int=1,
                    entries:List<Entry> = listOf(
                        Entry(0.005f,80f),
                        Entry(1f,85f),
                        Entry(2f,90f),
                        Entry(3.000f,138f),
                        Entry(4.000f,130f)
                    ),
                    labels:List<String> = listOf("00:00", "06:00", "12:00", "18:00", "24:00"),
                    maxY: Float = 180f,
                    minY: Float = 20f,
                    modifier: Modifier = Modifier
                        .fillMaxWidth()
                        .height(height =240.dpx),onSelected: ((index: Int, dataIndex: Int, xp: Long) -> Unit)?=null) {
    // Centres its children vertically; the empty padded Column beside the chart draws nothing.
    Row (modifier = modifier,verticalAlignment = Alignment.CenterVertically){
        Column(modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 16.dpx)) {
        }
        // weight(1f) gives the chart all the width the Row has left after the Column.
        AndroidView(modifier = Modifier
            .padding(horizontal = 8.dpx)
            .weight(1f)
            .fillMaxHeight(),
            factory = {context->
                val chart = LineChart(context).apply {
                    description.isEnabled = false
                    legend.isEnabled = false
                    setDrawGridBackground(false)
                    setDrawBorders(false)
                    // With scaling off the chart always shows the full 0–4 range; dragging stays
                    // enabled.
                    setScaleEnabled(false)
                    setDragEnabled(true)
                    setPinchZoom(false)
                    xAxis.apply {
                        // Five labels at granularity 1 land on x = 0, 1, 2, 3, 4.
                        // IndexAxisValueFormatter rounds each value to an index into labels, so 0
                        // shows "00:00" and 4 shows "24:00".
                        setLabelCount(5, false)
                        position = XAxis.XAxisPosition.BOTTOM
                        granularity = 1f
                        setDrawGridLines(true)
                        enableGridDashedLine(2f, 3f, 0f)
                        setDrawAxisLine(true)
                        // These axis bounds are fixed at 0 and 4, so entries outside that range
                        // lie off the drawn area whatever their count.
                        axisMinimum = 0f
                        setAxisMaximum(4f)
                        valueFormatter = IndexAxisValueFormatter(labels)
                        gridLineWidth = .2f
                    }
                    axisLeft.apply {
                        axisMinimum = minY
                        axisMaximum = maxY
                        // Forcing five labels spreads them evenly over the fixed range; with the
                        // defaults 20..180 they read 20, 60, 100, 140, 180.
                        setLabelCount(5, true)
                        setDrawLabels(true)
                        setDrawGridLines(true)
                        setDrawAxisLine(false)
                        enableGridDashedLine(2f, 3f, 0f)
                        gridLineWidth = .2f
                        val targetSBP = 180f  // 设置目标收缩压值（可根据实际需求修改）
                        // 添加收缩压目标值限制线（SBP值180）
                        val sbpTargetLine = LimitLine(targetSBP, "").apply {
                            lineColor = Color.parseColor("#888888")
                            lineWidth = .2f
                        }
                        // With the default maxY of 180 this line sits exactly on the top edge of
                        // the plot.
                        addLimitLine(sbpTargetLine)
                    }
                    axisRight.apply {
                        setDrawLabels(false)
                        setDrawAxisLine(true)
                        isEnabled = false
                    }
                    // An empty LineData gives the chart data to hold before update supplies the
                    // real set.
                    data = LineData()
                    // The renderer is swapped after the axes are configured, taking the chart's
                    // own animator and viewPortHandler.
                    renderer = CustomLineRenderer(this, animator, viewPortHandler, context)
                }
                chart
            },
            update = {
                val context=it.context!!
                val mv = DayMarkerView(context)
                mv.chartView = it
                it.marker = mv
                val data = LineDataSet(entries, "")
                it.data = LineData(data)
                data.apply {
                    // Styling is applied after the set is attached but before notifyDataSetChanged
                    // and invalidate, so the next draw uses it. animateX then replays the 500 ms
                    // reveal on every update.
                    axisDependency = YAxis.AxisDependency.LEFT
                    setDrawCircles(false)
                    highlightLineWidth = 0.5f
                    highLightColor = Color.parseColor("#202020")
                    color = Color.parseColor("#EB0909")
                    setDrawValues(false)
                }
                it.notifyDataSetChanged()
                it.invalidate()
                it.animateX(500)
            }
        )
    }
}

/**
 * Draws entries as green rounded bars whose left axis always starts at 0. Its top is maxY rounded
 * up in update; minY does not feed into the axis.
 */
@Composable
fun OneDayBarChart(
    listOf:List<BarEntry> = listOf(
        BarEntry(0.1f, 80f),
        BarEntry(0.25f, 81f),
        BarEntry(0.4f, 82f),
        BarEntry(0.7f, 80f),
        BarEntry(1.0f, 85f),
        BarEntry(2.0f, 90f),
        BarEntry(3.0f, 138f),
        BarEntry(3.9f, 130f)
    ),
    labels: List<String> = listOf("00:00", "06:00", "12:00", "18:00", "24:00"),
    maxY: Float = 47f,
    minY: Float = 19f,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(height =240.dpx),onSelected: ((index: Int, dataIndex: Int, xp: Long) -> Unit)?=null
) {
    Row (modifier = modifier,
        verticalAlignment = Alignment.CenterVertically){
        AndroidView(modifier = Modifier
            .padding(horizontal = 8.dpx)
            .weight(1f)
            .fillMaxHeight(),
            factory = { context ->
                val chart = BarChart(context).apply {
                    description.isEnabled = false
                    legend.isEnabled = false
                    setDrawGridBackground(false)
                    setDrawBorders(false)
                    setScaleEnabled(false)
                    isDragEnabled = true
                    // Scaling was turned off just above, so the chart keeps its full range.
                    setPinchZoom(true)

                    xAxis.apply {
                        // With forced labels, five ticks fall evenly at 0, 1, 2, 3, 4 and map
                        // through the formatter to the five time strings. Granularity 0.05 lets
                        // the axis sit between whole indices.
                        setLabelCount(5, true)
                        position = XAxis.XAxisPosition.BOTTOM
                        setDrawGridLines(true)
                        enableGridDashedLine(2f, 3f, 0f)
                        setDrawAxisLine(true)
                        granularity = .05f
                        axisMinimum = 0f
                        setAxisMaximum(4f)
                        valueFormatter = IndexAxisValueFormatter(labels)
                    }

                    // The minimum, maximum and granularity of this axis are left to update,
                    // because there they depend on maxY.
                    axisLeft.apply {
                        setLabelCount(5, true)
                        setDrawLabels(true)
                        setDrawGridLines(true)
                        setDrawAxisLine(false)
                        enableGridDashedLine(2f, 3f, 0f)
                        gridLineWidth = .2f
                        val targetSBP = 180f  // 设置目标收缩压值（可根据实际需求修改）
                        // 收缩压目标值限制线（SBP值180），此处未添加到坐标轴
                        val sbpTargetLine = LimitLine(targetSBP, "").apply {
                            lineColor = Color.parseColor("#888888")
                            lineWidth = 0.2f
                        }
                    }
                    // 禁用右侧 Y 轴
                    axisRight.apply {
                        setDrawLabels(false)
                        setDrawAxisLine(true)
                        isEnabled = false
                    }

                    data = BarData()
                    // A cornerRadius of 6 is passed to the replacement renderer, which is set up
                    // like the line chart's and takes this chart's animator and viewPortHandler.
                    renderer = RoundedBarChartRenderer(
                        chart = this,
                        animator = animator,
                        viewPortHandler = viewPortHandler,
                        cornerRadius = 6f
                    )
                }
                chart
            },
            update = {chart->
                val context=chart.context!!
                val mak = DayMarkerView(context,1)
                mak.chartView = chart
                chart.marker = mak
                // Round the axis maximum up to a multiple of 400 (at least 400)
                var max = maxY
                if (max < 400) {
                    max = 400f
                } else {
                    // toInt truncates before the modulo, so a fractional part is ignored when
                    // testing for a multiple of 400.
                    val subInt = max.toInt() % 400
                    if (subInt != 0) {
                        // With maxY 1000, 1000 % 400 = 200, so 200 is added and max becomes 1200.
                        // The later granularity of max/4 then gives left labels 0, 300, 600, 900,
                        // 1200. A maxY of 800 stays 800.
                        max += (400 - subInt).toFloat()
                    }
                }

                val ay = chart.axisLeft
                ay.axisMinimum = 0f
                ay.axisMaximum = max
                ay.granularity = max / 4
                val set1 = BarDataSet(listOf, "Data Set")
                val barData = BarData(set1)
                barData.barWidth = 0.1f
                chart.data = barData
                set1.apply {
                    // A barWidth of 0.1 x-units centres each bar on its x value, so the bar at 3.9
                    // spans 3.85 to 3.95 inside the 0–4 axis. The colours set here take effect
                    // when notifyDataSetChanged and invalidate follow.
                    axisDependency = YAxis.AxisDependency.LEFT
                    highLightColor = Color.parseColor("#39C42C")
                    setDrawValues(false)
                    color = Color.parseColor("#A9DBA4")
                }
                chart.notifyDataSetChanged()
                chart.invalidate()
            }
        )
    }
}
