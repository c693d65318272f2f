/*
 * Renders a measurement card for one of three reading types and, when history exists, a line chart
 * of past readings drawn with MPAndroidChart inside Compose. MeasureItemAdvance picks the color,
 * title and unit from type and shows the latest value and time in a header. While progress is
 * between 1 and 99 it shows a progress area. Otherwise, if historyList is non-empty, it turns the
 * history into chart entries, times and bounds and hands them to ItemLineChart. ItemLineChart
 * builds the LineChart once in an AndroidView factory, then reapplies data, axes, colors, a limit
 * line, an optional band renderer and the selection listener in update. Tapping a point reports
 * its value, index and time through onSelected.
 */
package com.syrozo.hrv.compose.items

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.checkInColor19CD16
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColor70
import com.syrozo.hrv.compose.view.DottedLine
import com.syrozo.hrv.compose.view.HeartRateGraph
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.utils.ext.toDateString
import kotlin.math.max
import kotlin.math.min

/**
 * Draws one card whose lower area depends on progress and historyList. progress strictly between 0
 * and 100 shows the measuring view. Any other progress shows the chart if historyList has items,
 * and nothing below the header if it is empty. onSelected is passed straight through to the chart.
 */
@Composable
fun MeasureItemAdvance(
    heartRate: Int = 86,
    time: Long = 1,
    healthyList: List<BaseHealthyBean> = emptyList(),
    historyList: List<SyroZoHistoryDataBean> = emptyList(),
    triple: Triple<Int, Int, List<Int>> = Triple(0, 0, ArrayList()),
    color: Color = Color(0xFF4CAF50),
    progress: Int = 0,
    type: Int = 1,
    onSelected: ((value: Int, position: Int, time: Long) -> Unit)? = null
) {
    val context = LocalContext.current
    // Destructures the theme color, title resource and unit text for types 0, 1 and 2. Any other
    // type falls back to the same trio as type 0, but only for these labels; later branches still
    // test type on its own.
    val (themeColor, resId, unit) =  when (type) {
        0 -> {
            Triple(Color(0xFFFE4B4B), R.string.txt_heart_rate, stringResource(id = R.string.txt_time_min))
        }
        1 -> {
            Triple(Color(0xFFFF762D), R.string.txt_hrv, stringResource(id = R.string.txt_ms))
        }
        2 -> {
            Triple(Color(0xFFFE4B78), R.string.text_blood_oxygen, "%")
        }
        else -> Triple(Color(0xFFFE4B4B), R.string.txt_heart_rate, stringResource(id = R.string.txt_time_min))
    }
    val title = stringResource(id = resId)
    // heartRate holds the headline value for whichever type is shown. Zero or a negative number is
    // displayed as "--" rather than a number.
    val heartRateAmount = if (heartRate <= 0) {
        "--"
    } else heartRate.toString()
    // This keeps the large value text centered within its line height with no trimming. Its
    // vertical position then lines up with the unit text aligned to the bottom beside it.
    val paddingStyle = LocalTextStyle.current.copy(
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
    // time is multiplied by 1000 before being formatted as MM-dd HH:mm. Any value of 0 or less
    // shows the fixed placeholder "--:--" instead.
    val currentTime = if (time> 0) {
        (time * 1000).toDateString("MM-dd HH:mm")
    } else {
        "--:--"
    }
    // The outer card is 139 high with rounded corners. The clip keeps the grid image and progress
    // fills inside the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(139.dpx)
            .clip(RoundedCornerShape(18.dpx))
            .background(color = Color.White, shape = RoundedCornerShape(18.dpx))
    ) {
        // The grid image stretches over the whole card at 30% opacity and sits behind everything
        // drawn after it.
        Image(
            painter = painterResource(id = R.mipmap.bg_measure_grid),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.3f),
            contentScale = ContentScale.FillBounds
        )
        // This uses the same condition as the lower branch at the progress row, so the centered
        // title-plus-suffix label only appears together with the progress area.
        if (progress > 0 && progress < 100) {
            Text(
                text = "${title}测量中",
                modifier = Modifier.align(Alignment.Center),
                color = txtColor,
                fontSize = 14.spx,
                fontWeight = FontWeight.SemiBold
            )
        }
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dpx, vertical = 16.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column {
                    Text(
                        text = title,
                        color = txtColor,
                        fontSize = 14.spx,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = currentTime,
                        modifier = Modifier.padding(end = 16.dpx),
                        color = themeColor,
                        fontSize = 8.spx,
                    )
                }
                // This is the only weighted child in the row, so it takes all the leftover width
                // whatever its weight value is. That pushes the value pill to the right edge.
                Spacer(modifier = Modifier.weight(0.55f))
                // The pill shows the value and its unit in white on the theme color.
                Row (
                    modifier = Modifier
                        .background(color = themeColor, shape = RoundedCornerShape(20.dpx))
                        .padding(horizontal = 10.dpx, vertical = 4.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = heartRateAmount,
                        modifier = Modifier
                            .padding(0.dpx),
                        color = Color.White,
                        fontSize = 20.spx,
                        style = paddingStyle
                    )
                    Text(
                        text = unit,
                        modifier = Modifier
                            .padding(start = 4.dpx, bottom = 4.dpx)
                            .align(Alignment.Bottom),
                        fontSize = 8.spx,
                        color = Color.White,
                    )
                }
            }
            // This branch is chosen only when progress is 1 to 99. For example, 0 (not started)
            // and 100 (finished) both fall through to the history chart.
            if (progress > 0 && progress < 100) {
                Spacer(modifier = Modifier.weight(1f))
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Type 0 stacks a graph of live samples with a thin progress line. Every other
                    // type shows a thicker bar with a percentage.
                    if (type == 0) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 12.dpx, vertical = 0.dpx),
                        ) {
                            // Only samples with a positive value reach HeartRateGraph. If none are
                            // positive, the graph is skipped entirely.
                            val list = healthyList.filter {
                                it.value > 0
                            }
                            if (list.isNotEmpty()) {
                                HeartRateGraph(
                                    Modifier.fillMaxWidth().height(50.dpx),
                                    list.map {
                                        it.value.toFloat()
                                    },
                                    colorResource(id = R.color.gray_999999),
                                    0f
                                )
                            }
                            // The thin line is hidden once progress reaches 99, so at 99 only the
                            // graph remains.
                            if (progress < 99) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dpx, vertical = 0.dpx)
                                        .height(2.dpx)
                                        .clip(RoundedCornerShape(1.dpx))
                                        .align(Alignment.Center)
                                        .background(Color(0xE7E7E8FF))
                                ) {
                                    // The fill width is the fraction progress / 100 of the track.
                                    // For example, progress 40 fills 0.4 of the track width.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth(progress / 100f)
                                            .height(2.dpx)
                                            .clip(RoundedCornerShape(1.dpx))
                                            .background(color = color)
                                    )
                                }
                            }
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 12.dpx, vertical = 0.dpx)
                                .height(12.dpx)
                                .clip(RoundedCornerShape(12.dpx))
                                .background(Color(0xE7E7E8FF))
                        ) {
                            // This fill also takes width progress / 100f. Its text is a child of
                            // the fill, so the label moves with the end of the bar.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(progress / 100f)
                                    .height(12.dpx)
                                    .background(color = color)
                            ) {
                                // The percentage label is shown only above 10%. Below that, the
                                // fill is likely too short to hold the text.
                                if (progress > 10) {
                                    Text(
                                        text = "$progress%",
                                        modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = 2.dpx),
                                        style = TextStyle(color = Color.White, fontSize = 8.spx)
                                    )
                                }
                            }
                        }
                    }
                }
            } else if (historyList.isNotEmpty()) {
                // For type 1, and any type other than 0 or 2, the bounds stay as triple.first and
                // triple.second. Types 0 and 2 overwrite them from the history below.
                var max = triple.first
                var min = triple.second
                // triple.third is passed on as the cut-off list used to color each chart point.
                val criticalList = triple.third
                val valueList: MutableList<Entry> = ArrayList()
                val timeList = ArrayList<Long>()
                when (type) {
                    0 -> {
                        // historyList is non-empty in this branch, so the ?: 0 fallback is not
                        // reached. Zero readings still count here. For example, heart rates [0,
                        // 72, 90] give min 0 and max 90, and ItemLineChart then hides the min
                        // label because it equals 0.
                        max = historyList.maxOfOrNull { it -> it.heartRate } ?: 0
                        min = historyList.minOfOrNull { it -> it.heartRate } ?: 0
                    }
                    2 -> {
                        max = historyList.maxOfOrNull { it -> it.bloodOxygen } ?: 0
                        min = historyList.minOfOrNull { it -> it.bloodOxygen } ?: 0
                    }
                }
                for ((index, bean) in historyList.withIndex()) {
                    // This chooses which field of each history bean feeds the chart. Type 0 and
                    // type 2 read their own fields; every other type reads heartRateVariability.
                    val amount = when (type) {
                        0 -> {
                            bean.heartRate
                        }
                        2 -> {
                            bean.bloodOxygen
                        }
                        else -> {
                            bean.heartRateVariability
                        }
                    }
                    // This tests each history value. Zero values are skipped and each entry takes
                    // x = valueList.size, so valueList and timeList always have the same length
                    // and timeList[i] is the time of the entry at x = i.
                    if (amount != 0) {
                        valueList.add(Entry(valueList.size.toFloat(), amount.toFloat()))
                        timeList.add(bean.time)
                    }
                }
                // The chart takes the remaining card height under the header through weight(1f).
                // Its x values are indices into timeList, not timestamps.
                ItemLineChart(
                    type = type,
                    list = valueList,
                    timeList = timeList,
                    maxValue = max.toFloat(),
                    minValue = min.toFloat(),
                    criticalList = criticalList,
                    themeColor = themeColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    onSelected
                )
            }
        }
    }
}

/**
 * Draws a row of three parts: the max and min labels, the chart, and for type 1 a good/poor scale
 * on the right. The factory sets options that never change. The update lambda rebuilds the data
 * set, renderer and listener from the current arguments each time it runs. list entries are
 * expected to use x = 0, 1, 2… in step with timeList, because the axis formatter and the selection
 * callback both index timeList by x.
 */
@Composable
fun ItemLineChart(
    type: Int = 1,
    list: List<Entry> = listOf(Entry(0f, 20f), Entry(1f, 25f), Entry(2f, 0f), Entry(3f, 38f), Entry(4f, 30f), Entry(5f, 50f)),
    timeList: List<Long> = listOf(1674174800L, 1674259200L, 1674345600L, 1674432000L, 1674513400L, 1674606800L, 1674697200L),
    maxValue: Float = 0f,
    minValue: Float = 0f,
    criticalList: List<Int> = ArrayList(),
    themeColor: Color = Color(0xFFFE4B4B),
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(200.dpx),
    onSelected: ((value: Int, position: Int, time: Long) -> Unit)? = null
) {
    Row (
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column (
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 16.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A bound of exactly 0 hides its label, so a zero minimum from the history leaves the
            // bottom slot empty.
            if (maxValue != 0f) {
                Text(
                    text = maxValue.toInt().toString(),
                    color = txtColor,
                    fontSize = 10.spx,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            if (minValue != 0f) {
                Text(
                    text = minValue.toInt().toString(),
                    color = txtColor,
                    fontSize = 10.spx,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // The factory runs once to create the LineChart. update runs after creation and again when
        // recomposition passes new arguments, so per-data settings belong there.
        AndroidView(
            factory = { context ->
                LineChart(context).apply {
                    description.isEnabled = false // 描述
                    legend.isEnabled = false       // Hide the legend
                    setDrawGridBackground(false)
                    setPinchZoom(false)
                    // x
                    xAxis.apply {
                        position = XAxis.XAxisPosition.BOTTOM
                        setDrawGridLines(false)//设置X轴对应垂直竖线 false无
                        setDrawAxisLine(false)//是否绘制轴线
                        // A granularity of 1 keeps x labels on whole steps, so each label maps to
                        // one timeList index.
                        granularity = 1f//禁止放大后x轴标签重绘
                        textColor = txtColor70.toArgb()
                        textSize = 8f
                        // Labels show the measurement time of each point
                        valueFormatter = object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // value is truncated to an index. Any index outside timeList gets
                                // an empty label. For example, with 3 points and an axis maximum
                                // of 6, ticks 3 to 6 are blank.
                                val index = value.toInt()
                                return if (index in timeList.indices) {
                                    (timeList[index] * 1000).toDateString("HH:mm")
                                } else {
                                    ""
                                }
                            }
                        }
                    }
                    // y
                    axisLeft.apply {
                        setDrawGridLines(false)
                        setDrawLabels(false)//左侧文字不显示
                        setDrawAxisLine(false)//是否绘制轴线
                    }
                    axisRight.apply {
                        setDrawLabels(false)
                        setDrawAxisLine(false)
                        isEnabled = false// 禁用右侧y轴
                    }
                    // The chart starts with an empty LineData until update assigns the real data
                    // set.
                    data = LineData()
                }
            },
            modifier = Modifier
                .padding(horizontal = 8.dpx)
                .weight(1f)
                .fillMaxHeight(),
            update = { lineChart ->
                val context = lineChart.context
                val min1 = list.minOfOrNull { it -> it.y } ?: 0f
                val max1 = list.maxOfOrNull { it -> it.y } ?: 0f
                val axisMin = (min(min1, minValue) - 10f).coerceAtLeast(0f)
                val axisMax = (max(max1, maxValue) + 10f)
                lineChart.setScaleEnabled(false)
                if (type == 1) {
                    // 设置X轴的值（最小值、最大值、然后会根据设置的刻度数量自动分配刻度显示）
                    lineChart.xAxis.apply {
                        // For type 1 the x axis always spans at least 0 to 6, so even a few points
                        // are laid out on a seven-slot grid.
                        axisMinimum = 0f  // 设置x轴的最小值
                        // The result is max(6, size − 1). For example, 10 points give 9, and 3
                        // points give 6.
                        axisMaximum = if (list.isNotEmpty()) max(
                            6f,
                            list.size.toFloat() - 1
                        ) else 6f        // 设置最大值
                        setLabelCount(7, false)           // 设置x轴的刻度数量
                    }
                    // Fixing both the minimum and maximum visible range at 7 shows exactly seven x
                    // units at a time. Dragging then scrolls to the rest.
                    lineChart.setVisibleXRangeMaximum(7f)//最多显示x个点
                    lineChart.setVisibleXRangeMinimum(7f)//拖动时最小值现实x个点
                    lineChart.isDragEnabled = true //允许拖动

                }
                lineChart.xAxis.let {
                    if (type == 1) {
                        // This replaces the count of 7 set above. For example, 4 points get 4
                        // labels, and 12 points get 7.
                        it.setLabelCount(if (list.size < 7) list.size else 7, false)
                    }
                    // This turns on the granularity of 1 from the factory, so labels do not fall
                    // between two indices.
                    it.isGranularityEnabled = true
                    // Type 0 hides the whole x axis, including the time labels.
                    it.isEnabled = type != 0
                }
                lineChart.axisLeft.apply {
                    // Worked example: data 40..80 with maxValue 70 and minValue 50 gives axisMin =
                    // min(40, 50) - 10 = 30 and axisMax = max(80, 70) + 10 = 90. The lower bound
                    // is floored at 0, so the axis never starts below zero.
                    axisMinimum = axisMin
                    // These bounds come from both the data and the passed max and min, so the type
                    // 1 band stays within the visible range.
                    axisMaximum = axisMax
                }
                val color = themeColor.toArgb()
                // 创建数据集
                val mDataLineSet = LineDataSet(list, "").apply {
                    // Type 1 draws a grey line with per-point colored circles. The other types use
                    // the theme color for the line.
                    this.color = if (type == 1) txtColor50.toArgb() else color
                    // Type 0 draws a plain line with no point circles.
                    setDrawCircles(type != 0) // 是否绘制圆点
                    circleRadius = 3.8f
                    // Each point is colored by the first cut-off it falls below, read as ascending
                    // thresholds. A value that passes the earlier checks reaches index 6, so a
                    // non-empty list is expected to hold seven entries. For example, with [20, 30,
                    // 40, 50, 60, 70, 80], the value 45 fails checks 0 to 2 and matches index 3.
                    if (criticalList.isNotEmpty()) {
                        val circle = list.map {
                            val value = it.y.toInt()
                            when {
                                value < criticalList[0] -> {
                                    ContextCompat.getColor(context, R.color.exhausted_color)
                                }
                                value < criticalList[1] -> {
                                    ContextCompat.getColor(context, R.color.slightly_color)
                                }
                                value < criticalList[2] -> {
                                    ContextCompat.getColor(context, R.color.clear_color)
                                }
                                value < criticalList[3] -> {
                                    ContextCompat.getColor(context, R.color.walking_Leisurely_color)
                                }
                                value < criticalList[4] -> {
                                    ContextCompat.getColor(context, R.color.carefree_content_color)
                                }
                                value < criticalList[5] -> {
                                    ContextCompat.getColor(context, R.color.feel_fresh_color)
                                }
                                value < criticalList[6] -> {
                                    ContextCompat.getColor(context, R.color.force_awakens_color)
                                }
                                else -> {
                                    ContextCompat.getColor(context, R.color.over_limit_color)
                                }
                            }
                        }
                        // The colors follow the entries one for one. An empty list would leave no
                        // colors, so a single fallback color is used instead.
                        circleColors = circle.ifEmpty {
                            listOf(ContextCompat.getColor(context, R.color.clear_color))
                        }
                    } else {
                        // 设置数据点颜色（可自定义）
                        setCircleColor(color)
                    }
                    // A white hole of radius 2.5 inside the 3.8 circle makes each point a colored
                    // ring.
                    setDrawCircleHole(true)
                    circleHoleColor = Color.White.toArgb()
                    circleHoleRadius = 2.5f
                    setDrawValues(false) // 绘制值显不显示
                    if (type == 1) {
                        // Type 1 draws the line as 10-length dashes with 5-length gaps.
                        enableDashedLine(10f, 5f, 0f) // 虚实线
                    } else {
                        enableDashedLine(0f, 0f, 0f) // 虚实线
                    }
                    // Highlight lines are dashed, 50 on and 15 off.
                    enableDashedHighlightLine(50f, 15f, 0f) // 选中十字架
                    lineWidth = 1.5f
                    valueTextSize = 0f
                    setDrawFilled(false)
                }
                // 将数据集添加到图表中
                LineData(mDataLineSet).apply {
                    // A new LineData replaces the old one on each update, so stale entries do not
                    // remain.
                    lineChart.data = this
                }
                val graphColor = android.graphics.Color.parseColor("#999999")
                val limitLine = LimitLine(0f, "").apply {
                    this.lineWidth = 1.0f// 设置限制线的宽度
                    this.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                    textSize = 8f
                    textColor = graphColor
                    this.lineColor = txtColor30.toArgb()
                }
                lineChart.axisLeft.removeAllLimitLines()
                if (type != 0) {
                    // Type 0 gets no zero line.
                    lineChart.axisLeft.addLimitLine(limitLine)
                }
                if (type == 1) {
                    val gridColor = android.graphics.Color.parseColor("#33AAAAAA")
                    // For type 1, a custom renderer is installed on each update. It captures the
                    // current maxValue and minValue for its band.
                    lineChart.renderer = object : LineChartRenderer(
                        lineChart,  // 图表
                        lineChart.animator,
                        lineChart.viewPortHandler
                    ) {
                        private val rangePaint = Paint().apply {
                            this.color = gridColor
                            style = Paint.Style.FILL
                        }

                        // Shades the band between the max and min values behind the line
                        override fun drawData(c: Canvas) {
                            // These convert the two bounds to screen y. Larger values map higher
                            // on screen, so maxValue gives top and minValue gives bottom of a band
                            // across the full content width.
                            val transformer = lineChart.getTransformer(YAxis.AxisDependency.LEFT)
                            val top = transformer.getPixelForValues(0f, maxValue).y.toFloat()
                            val bottom = transformer.getPixelForValues(0f, minValue).y.toFloat()
                            c.drawRect(
                                mViewPortHandler.contentLeft(),
                                top,
                                mViewPortHandler.contentRight(),
                                bottom,
                                rangePaint
                            )
                            // The band is drawn first and the line and circles after it, so the
                            // data stays on top of the shading.
                            super.drawData(c)
                        }
                    }
                    // This scrolls so the last seven points are visible. For example, 10 points
                    // start the view at x = 3, and 5 points stay at 0.
                    lineChart.moveViewToX(if (list.size > 7) list.size - 7f else 0f)
                }
                lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    // Because x equals the position in timeList, e.x gives the matching time
                    // directly. An index outside timeList reports 0 as the time.
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        if (e == null) return
                        val index = e.x.toInt()
                        onSelected?.invoke(e.y.toInt(), index, timeList.getOrElse(index) { 0L })
                    }

                    // Clearing the selection triggers no callback.
                    override fun onNothingSelected() {
                    }
                })
                lineChart.notifyDataSetChanged()
                lineChart.invalidate()
            }
        )
        // Type 1 adds a vertical scale to the right of the chart, with 好 at the top in green and 差
        // at the bottom.
        if (type == 1) {
            Column (
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "好",
                    modifier = Modifier.padding(bottom = 6.dpx),
                    color = checkInColor19CD16,
                    fontSize = 9.spx,
                    fontWeight = FontWeight.SemiBold
                )
                // The length is 156 px converted to dp and truncated to an integer. For example,
                // at density 2 this gives 78.
                DottedLine(
                    // 12 dashes of 13 px each
                    length = with(LocalDensity.current) { (12 * 13).toDp().value.toInt() },
                    horizontal = false
                )
                Text(
                    text = "差",
                    modifier = Modifier.padding(top = 6.dpx),
                    color = txtColor,
                    fontSize = 9.spx,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
