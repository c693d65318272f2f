/*
 * Extends the chart library's line renderer so that, after the base class draws the highlight,
 * each highlighted point inside the viewport gets a dot in its data set's colour with a white
 * centre.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 折线图渲染：在选中点上画一个带白心的圆点（半径按 dp 换算），线上其他点不画圆。
 */
class CustomLineRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val context: Context,
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * One paint is reused for both circles, and its colour is changed before each draw.
     */
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        // super records each highlight's pixel position (drawX/drawY) while drawing the cross.
        super.drawHighlighted(c, indices)
        val lineData = mChart.lineData ?: return
        // 4 dp is converted to pixels. For example, a density of 2.75 gives an outer radius of 11
        // px and an inner radius of 5.5 px.
        val radius = 4f * context.resources.displayMetrics.density
        for (high in indices) {
            val set = lineData.getDataSetByIndex(high.dataSetIndex) ?: continue
            // Highlights whose recorded position lies outside the content area, such as after
            // scrolling or zooming, are skipped so no dot is drawn over the axes.
            if (!mViewPortHandler.isInBoundsX(high.drawX) || !mViewPortHandler.isInBoundsY(high.drawY)) continue
            // The set-coloured disc is drawn first and the white half-radius disc on top.
            // Reversing the order would hide the white centre.
            dotPaint.color = set.color
            c.drawCircle(high.drawX, high.drawY, radius, dotPaint)
            dotPaint.color = Color.WHITE
            c.drawCircle(high.drawX, high.drawY, radius / 2f, dotPaint)
        }
    }
}
