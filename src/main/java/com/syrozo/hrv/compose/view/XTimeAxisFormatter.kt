/*
 * Labels X axis values as HH:mm times by treating each value as an index into the bar entries and
 * formatting that entry's Long data.
 */
package com.syrozo.hrv.compose.view

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.utils.ext.toDateTime

class XTimeAxisFormatter(
    private val entries: List<BarEntry>
) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The value is truncated, so 2.7 reads entry 2; an index outside the list, or an entry
        // without Long data, gives an empty label.
        val index = value.toInt()
        return if (index in entries.indices) {
            val entry = entries[index]
            val time = entry.data as? Long
            time?.toDateTime("HH:mm") ?: ""
        } else {
            ""
        }
    }

}
