/*
 * Labels an x-axis position with the HH:mm time stored at its truncated index in times, or with an
 * empty string when that index lies outside the list.
 */
package com.syrozo.hrv.compose.items

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.utils.ext.toDateTime

class TimeAxisFormatter(
    private val times: List<Long>,
) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val index = value.toInt()
        return if (index in times.indices)
            times[index].toDateTime("HH:mm")
        else
            ""
    }
}
