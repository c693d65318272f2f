/*
 * Provides two Compose charts. BarChartGroup wraps an MPAndroidChart BarChart in AndroidView,
 * setting its fixed look once and rebuilding data and axes from HealthyChartData on each update.
 * HeartRateGraph draws a list of floats as a polyline on a Canvas, spreading the points evenly
 * across the width and scaling them to the height.
 */
package com.syrozo.hrv.compose.view

import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.syrozo.hrv.bean.HealthyChartData
import com.syrozo.hrv.compose.base.dpx

@Composable
fun BarChartGroup(
    data: HealthyChartData = HealthyChartData(),
    modifier: Modifier = Modifier
) {
    // The factory runs once to create the view, and update runs after that and again on
    // recomposition, so settings that depend on data belong in update.
    AndroidView(
        factory = { context ->
            BarChart(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                description.isEnabled = false
                setDrawGridBackground(false)
                legend.isEnabled = false // 不显示图例
                axisRight.isEnabled = false // 不显示右侧刻度
            }
        },
        modifier = modifier,
        update = { barChart ->
            val entries = data.dataValues.mapIndexed { index, value ->
                BarEntry(index.toFloat(), value.toFloat())
            }

            val dataSet = BarDataSet(entries, data.chartName).apply {
                // Bar x positions are the list indices, so the labels in xAxisLabels line up with
                // dataValues by position.
                color = Color(0xFFFF6F61).toArgb()
                valueTextColor = Color.Black.toArgb()
                valueTextSize = 12f
            }

            barChart.data = BarData(dataSet).apply {
                // Bar width is measured in x units, so 0.4 fills 40% of the one-unit gap between
                // neighbouring indices.
                barWidth = 0.4f
            }

            barChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                // With a granularity of 1, each integer x index gets the label at that position in
                // xAxisLabels.
                valueFormatter = IndexAxisValueFormatter(data.xAxisLabels)
                textColor = android.graphics.Color.BLACK
                textSize = 12f
            }

            barChart.axisLeft.apply {
                // Fixing the minimum at 0 keeps the bars rising from a zero baseline.
                axisMinimum = 0f
                textColor = android.graphics.Color.BLACK
                textSize = 12f
            }

            barChart.invalidate() // 刷新 BarChart
        }
    )
}

@Composable
fun HeartRateGraph(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(50.dpx),
    list: List<Float> = listOf(0f, 1f, 0.5f, -0.2f, -1f, -0.5f, 0f, 0.8f, 0f, -0.5f, -0.1f, 0f),
    color: Color = Color.Red,
    strokeWidth: Float = 2f
) {
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        // For example, a width of 300 with 12 points gives a step of 300/11 ≈ 27.3, while a single
        // point gets a step of 0 and is drawn at x = 0.
        val step = if (list.size > 1) width / (list.size - 1) else 0f // X轴按数据点均分

        // An empty list falls back to the range -1..1, and a flat list's zero range is replaced by
        // 1 so the division never divides by zero.
        val maxX = list.maxOrNull() ?: 1f
        val minX = list.minOrNull() ?: -1f
        val maxHeight = (maxX - minX).takeIf { it != 0f } ?: 1f

        val path = Path()
        repeat(list.size) { index ->
            val x = index * step
            // The minimum maps to the bottom and the maximum to the top. With the default list
            // (range -1..1), the value 0.5 gives (1.5/2)·h = 0.75h, so y = 0.25h.
            val y = height - (list[index] - minX) / maxHeight * height//canvas的y轴向下，所以上下翻转
            if (index == 0) {
                path.moveTo(x, y) // 第一个点
            } else {
                path.lineTo(x, y) // 连接上一个点
            }
        }

        // An empty list leaves the path empty, so nothing is drawn.
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
    }
}
