/*
 * Turns a chart x value into a label by truncating it to an index into the supplied list.
 */
package com.syrozo.hrv.compose.view

import android.util.Log
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class OneCustomXAxisValueFormatter(values: List<String>) : IndexAxisValueFormatter() {
    private var times: List<String>

    init {
        times = values
    }

    override fun getFormattedValue(value: Float): String {
        val yOffset = value.toInt()
        Log.e("yOffset=>", yOffset.toString())
        // Out-of-range indices, such as -1, give an empty label rather than throwing.
        if (yOffset < 0 || yOffset >= times.size) {
            return ""
        }
        return times[yOffset]
    }
}
