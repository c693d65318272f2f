/*
 * Draws X axis labels that can span several lines. Each formatted label is split at newline
 * characters, and every part is drawn below the previous one at the same x position.
 */
package com.syrozo.hrv.widget.chartview

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class MultiLineXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {
    protected override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val paint = mAxisLabelPaint
        for (i in 0 until mXAxis.mEntryCount) {
            // Only the x part of the transformed point is used; the y value 0 just fills the call.
            val x = mTrans.getPixelForValues(mXAxis.mEntries[i], 0f).x.toDouble()
            val label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i], mXAxis)
            val labels = label.split("\n").toTypedArray() //用\n分隔字符串
            for (n in labels.indices) {
                // Each extra line moves down by the text size plus 6 px, so with 30 px text the
                // second line is drawn at pos + 36.
                drawLabel(c, labels[n], x.toFloat(), pos + n * (paint.textSize + 6), anchor, 0f)
            }
        }
    }
}
