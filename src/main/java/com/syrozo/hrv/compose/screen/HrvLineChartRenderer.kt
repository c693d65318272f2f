/*
 * Draws a horizontal band in fillColor across the chart's full content width, between lowerLimit
 * and upperLimit on the left axis. The band is drawn after the base renderer's extras. Both limits
 * are converted to pixel rows each time drawExtras runs, so the band follows the current zoom and
 * scroll of the viewport.
 */
package com.syrozo.hrv.compose.screen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * description: 正常范围的区域
 */
class HrvLineChartRenderer(
    private val chart: LineChart,
    private val lowerLimit: Float,
    private val upperLimit: Float,
    private val fillColor: Int,
    animator: ChartAnimator,
    handler: ViewPortHandler
) : LineChartRenderer(chart, animator, handler) {

    override fun drawExtras(c: Canvas) {
        // Runs first, so the base renderer's extras lie underneath the band and the band paints
        // over them.
        super.drawExtras(c)
        // Screen y grows downward, so the upper limit maps to the smaller top coordinate. Only the
        // y of each mapped point is used; x is fixed at 0.
        val contentRect: RectF = chart.viewPortHandler.contentRect
        val paint = Paint().apply {
            color = fillColor
            style = Paint.Style.FILL
        }
        // 获取下限Y值在屏幕上的像素位置
        val yPixelsBottom = chart.getPixelForValues(0f, lowerLimit, YAxis.AxisDependency.LEFT).y
        // 获取上限Y值在屏幕上的像素位置
        val yPixelsTop = chart.getPixelForValues(0f, upperLimit, YAxis.AxisDependency.LEFT).y
        // 绘制覆盖矩形区域
        c.drawRect(
            contentRect.left,
            yPixelsTop.toFloat(),
            contentRect.right,
            yPixelsBottom.toFloat(),
            paint
        )
    }
}
