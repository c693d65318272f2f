/*
 * Shades a horizontal band between two left-axis values across the line chart's plot area, drawn
 * in drawExtras after the base renderer's own extras. Both limits become pixel rows and are
 * clamped to the content rectangle, so a range partly or wholly off-scale shrinks to its visible
 * part or to a zero-height strip.
 */
package com.syrozo.hrv.compose.items

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** 自定义绘制：在内容区内填充指定区间。*/
class ChartFillRenderer(
    private val chart: LineChart,
    private val lowerLimit: Float,
    private val upperLimit: Float,
    @ColorInt private val fillColor: Int,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : LineChartRenderer(
    chart as LineDataProvider,
    animator,
    viewPortHandler
) {

    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        val contentRect = chart.viewPortHandler.contentRect

        val paint = Paint().apply {
            color = fillColor
            style = Paint.Style.FILL
        }

        // 计算区间所在 y 像素
        val y0 = chart.getPixelForValues(0f, lowerLimit, YAxis.AxisDependency.LEFT).y
        // Screen y grows downward, so upperLimit normally yields the smaller y and becomes the
        // rectangle's top; the x argument 0 does not matter because only y is read.
        val y1 = chart.getPixelForValues(0f, upperLimit, YAxis.AxisDependency.LEFT).y

        // 填充矩形（在内容区内）
        c.drawRect(
            contentRect.left,
            y1.toFloat().coerceAtLeast(contentRect.top).coerceAtMost(contentRect.bottom),
            contentRect.right,
            y0.toFloat().coerceAtLeast(contentRect.top).coerceAtMost(contentRect.bottom),
            paint
        )
    }
}
