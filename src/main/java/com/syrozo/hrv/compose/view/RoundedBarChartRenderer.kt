/*
 * Draws each bar of an MPAndroidChart bar chart as a filled rounded rectangle, using the base
 * renderer's rect, paint and viewport checks.
 */
package com.syrozo.hrv.compose.view

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 柱状图渲染：每根柱子画成圆角矩形（cornerRadius 为像素）。
 */
class RoundedBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val cornerRadius: Float,
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        // Bars are centred on the entry's x: with a bar width of 0.8, a bar at x 3 spans 2.6 to
        // 3.4.
        val halfWidth = mChart.barData.barWidth / 2f
        mRenderPaint.style = Paint.Style.FILL
        for (j in 0 until dataSet.entryCount) {
            val e = dataSet.getEntryForIndex(j)
            // The top is scaled by the animation phase, so bars grow from the 0 baseline as phaseY
            // rises to 1.
            mBarRect.set(e.x - halfWidth, e.y * mAnimator.phaseY, e.x + halfWidth, 0f)
            trans.rectValueToPixel(mBarRect)
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue
            // Entries are walked in x order, so the first bar that starts past the right edge ends
            // the loop.
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break
            mRenderPaint.color = dataSet.getColor(j)
            c.drawRoundRect(mBarRect, cornerRadius, cornerRadius, mRenderPaint)
        }
    }
}
