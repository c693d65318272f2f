/*
 * Turns each chart axis value into a month.day label by using it as an index into times.
 */
package com.syrozo.hrv.compose.screen

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.utils.ext.toDateTime

class TimeAxisFormatter(private val times: List<Long>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val index = value.toInt()
        // The value is truncated first, so 1.9 reads times[1]; an index outside the list gives an
        // empty label.
        return if (index in times.indices) {
            times[index].toDateTime("MM.dd")
        } else ""
    }
}
