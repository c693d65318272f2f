/*
 * Forwards a tapped chart entry to onChartClick as its truncated x index, its truncated y value
 * and the timestamp at that index in times, using 0 when the index is out of range; deselection is
 * ignored.
 */
package com.syrozo.hrv.compose.items

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ChartValueSelectedListener(
    private val onChartClick: ((index: Int, value: Int, timeMillis: Long) -> Unit)?,
    private val times: List<Long>,
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val index = e.x.toInt()
        val value = e.y.toInt()
        onChartClick?.invoke(index, value, times.getOrNull(index) ?: 0L)
    }

    override fun onNothingSelected() {}
}
