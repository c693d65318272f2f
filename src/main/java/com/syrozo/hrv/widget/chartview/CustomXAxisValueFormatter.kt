/*
 * Turns an x-axis value into the label at that index, truncating the float, so 2.7 shows the third
 * label. Negative or too-large values give an empty label.
 */
package com.syrozo.hrv.widget.chartview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.blankj.utilcode.util.LogUtils

class CustomXAxisValueFormatter(private val labelValues: MutableList<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return value.takeIf { it >= 0 && it < labelValues.size }?.let {
            LogUtils.e("输出的内容======：", labelValues[it.toInt()])
            labelValues[it.toInt()]
        } ?: ""
    }
}
