/*
 * Draws a day's stress values as a bar chart embedded in Compose, with an optional sleep band
 * behind the bars. The band's left offset and width are fractions of the time span between the
 * first and last entries' Long `data` timestamps. The outer Box records its own pixel width in
 * state, and a LaunchedEffect turns those fractions into a width fraction and a dp offset. The
 * chart is built once in `factory`; `update` runs on each recomposition and reapplies the entries,
 * per-value colors and the left-axis maximum. Tapping a bar passes its x index, truncated y value
 * and timestamp to `onChartClick`.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.stressSleepBrush
import com.syrozo.hrv.utils.ext.StringResUtils
import kotlin.math.ceil

/**
 * The default entries carry no `data`, and the default pair has zero sleep time, so a preview with
 * defaults shows only the bars and no sleep band.
 */
@Composable
fun StressChartBar(
    list: List<BarEntry> = listOf(
        BarEntry(0f, 0f),
        BarEntry(1f, 0f),
        BarEntry(2f, 0f),
        BarEntry(3f, 0f),
        BarEntry(4f, 45f),
        BarEntry(5f, 0f),
        BarEntry(6f, 0f)
    ),
    pair: Pair<Long, Long> = 0L to 0L,
    onChartClick: ((Int, Int, Long) -> Unit)? = null
) {
    // Holds the Box width in pixels and starts at 0, so the band's offset stays 0 until layout
    // reports a width and the effect below runs again.
    val mainWidth = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                mainWidth.intValue = coordinates.size.width
            },
        contentAlignment = Alignment.TopStart
    ) {
        val sleepStartTime = pair.first
        val sleepTime = pair.second
        // The band is drawn only when the sleep duration is positive and at least one entry exists
        // to give the day's start and end times.
        if (sleepTime > 0 && list.isNotEmpty()) {
            val sleepColumnWeight = remember { mutableFloatStateOf(0f) }
            val offsetX = remember { mutableStateOf(0.dp) }
            // An entry whose `data` is not a Long counts as time 0, which can make `allTime` zero
            // or negative; both fractions then become 0 and the band has no width.
            val firstTime: Long = (list.first().data as? Long) ?: 0L
            val endTime = (list.last().data as? Long) ?: 0L
            // 全天的总时间
            val allTime = endTime - firstTime
            // 睡眠纵纵偏移的时间
            val offsetXTime = if (allTime > 0) (sleepStartTime - firstTime).toFloat() / allTime.toFloat() else 0f

            // Reruns whenever the entry count, the measured width or the times change.
            LaunchedEffect(list.size, mainWidth.intValue, offsetXTime, sleepTime, allTime) {
                // 睡眠显示的时间占比
                sleepColumnWeight.floatValue = if (allTime > 0) sleepTime.toFloat() / allTime.toFloat() else 0f
                // 该显示列的时间占比 换成dp数值
                offsetX.value =
                    density.toDpValue(mainWidth.intValue * offsetXTime).dp
            }
            // Worked example: first entry at 0, last at 24000, sleep starting at 6000 and lasting
            // 6000 give a width fraction of 0.25 and an offset fraction of 0.25, so in a 1000 px
            // Box the value passed to `toDpValue` is 250. The offset moves the drawing but not the
            // measured size.
            val modifier = Modifier
                .fillMaxWidth(sleepColumnWeight.floatValue)
                .offset(x = offsetX.value)
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Icon(
                    painter = painterResource(id = R.mipmap.ic_sleep_bed),
                    contentDescription = null,
                    modifier = Modifier.width(12.dpx),
                    tint = Color.Unspecified,
                )
                // Uses the same 129.dpx height as the chart modifier below, so the band covers the
                // full height of the chart.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(129.dpx)
                        .background(stressSleepBrush)
                )
            }
        }
        val mod1 = Modifier
            .fillMaxWidth()
            .height(129.dpx)
        // The chart is declared after the band, so it is drawn on top of it in the Box.
        AndroidView(
            factory = { context ->
                BarChart(context).apply {
                    description.isEnabled = false
                    legend.isEnabled = false
                    setDrawGridBackground(false)
                    setPinchZoom(false)
                    setDragEnabled(true)
                    setScaleEnabled(false)

                    // `factory` runs once and sees only the first list it is given; every later
                    // list reaches the chart through `update`.
                    if (list.isNotEmpty()) {
                        val barDataSet = BarDataSet(list, "").apply {
                            // Sets one color for all bars when the chart is created; `update`
                            // replaces it with colors chosen per value.
                            color = android.graphics.Color.parseColor("#B3A6F8")
                            setDrawValues(false)
                        }
                        val data = BarData(barDataSet)
                        data.barWidth = 0.5f
                        this.data = data
                    } else {
                        this.data = null
                        this.setNoDataText("正在加载中...")
                    }

                    val xAxis = this.xAxis
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.setDrawGridLines(false)
                    xAxis.setDrawAxisLine(true)
                    xAxis.textSize = 8f
                    xAxis.axisMinimum = 0f
                    xAxis.valueFormatter = XTimeAxisFormatter(list)

                    val axisLeft = this.axisLeft
                    axisLeft.axisMinimum = 0f
                    // The 60 limit applies only until the first `update` runs; for example, a
                    // maximum y of 45 then gives ceil(45) + 10 = 55.
                    axisLeft.axisMaximum = 60f
                    // The axis is hidden, but a bar data set depends on the left axis by default,
                    // so its minimum and maximum still set the scale of the bar heights.
                    axisLeft.isEnabled = false
                    axisLeft.setDrawGridLines(true)
                    axisLeft.setDrawAxisLine(true)
                    val axisRight = this.axisRight
                    axisRight.isEnabled = true
                    axisRight.gridColor = android.graphics.Color.parseColor("#33202020")
                    axisRight.setGridLineWidth(1f)
                    axisRight.setLabelCount(3)
                    axisRight.enableGridDashedLine(10f, 10f, 0f)

                    this.setOnChartValueSelectedListener(object :
                        OnChartValueSelectedListener {
                        // The x position is used as an index, so this assumes entries sit at
                        // whole-number x values such as 0 to 6.
                        override fun onValueSelected(e: Entry, h: Highlight?) {
                            val xIdx = e.x.toInt()
                            val yValue = e.y.toInt()
                            val entryTime = (e.data as? Long) ?: 0L
                            onChartClick?.invoke(xIdx, yValue, entryTime)
                        }

                        override fun onNothingSelected() {

                        }
                    })

                    // The marker has to be bound to this chart with `setChartView` before it is
                    // assigned.
                    val mv = TopMarkerView(context)
                    mv.setChartView(this)
                    this.marker = mv
                    invalidate()
                }
            },
            modifier = mod1,
            update = { chart ->
                val xAxis: XAxis = chart.xAxis
                xAxis.valueFormatter = XTimeAxisFormatter(list)

                val axisRight: YAxis = chart.axisRight
                val maxValue = list.maxByOrNull {
                    // An empty list has no maximum, so the fallback 90 gives an axis maximum of
                    // 100.
                    it.y
                }?.y ?: 90f
                val axisLeft: YAxis = chart.axisLeft
                axisLeft.axisMaximum = ceil(maxValue) + 10


                if (list.isNotEmpty()) {
                    // Reuses the chart's first data set if one exists, so its entries are replaced
                    // in place rather than a new BarData being built.
                    val barDataSet = chart.data?.getDataSetByIndex(0) as? BarDataSet

                    // 预计算颜色列表
                    val colors = list.map { entry ->
                        when {
                            // Bands: y ≤ 29, 30–59, 60–89, below 100, and 100 or more, which
                            // shares the 60–89 color. For example, y = 45 falls in the second
                            // band.
                            entry.y <= 29 -> android.graphics.Color.parseColor("#FFC1C1")
                            entry.y <= 59 -> android.graphics.Color.parseColor("#CEBBF7")
                            entry.y <= 89 -> android.graphics.Color.parseColor("#B0D0FF")
                            entry.y < 100 -> android.graphics.Color.parseColor("#EC8C63")
                            else -> android.graphics.Color.parseColor("#B0D0FF")
                        }
                    }

                    // 使用预计算颜色设置数据
                    fun updateBarDataSet(ds: BarDataSet) {
                        // Replacing the values and then calling `notifyDataChanged` makes the data
                        // recompute its y range before the chart recomputes its axes.
                        ds.setValues(list)
                        ds.setColors(colors)
                        chart.data.notifyDataChanged()
                    }

                    if (barDataSet != null) {
                        updateBarDataSet(barDataSet)
                    } else {
                        // Reached when `factory` saw an empty list and left the chart without
                        // data.
                        val newDataSet = BarDataSet(list, "").apply {
                            this.colors = colors
                            setDrawValues(false)
                        }
                        chart.data = BarData(newDataSet).apply { barWidth = 0.5f }
                    }

                    // Recalculates the axes and offsets from the new data before the redraw.
                    if (list.isNotEmpty()) chart.notifyDataSetChanged()
                } else {
                    // An empty list clears the data, and the chart shows the string-resource
                    // no-data text in grey, not the loading text set in `factory`.
                    chart.data = null
                    chart.setNoDataTextColor(android.graphics.Color.parseColor("#666666"))
                    chart.setNoDataText(StringResUtils.getString(R.string.txt_not_data))
                }
                chart.invalidate()
            }
        )
    }
}
