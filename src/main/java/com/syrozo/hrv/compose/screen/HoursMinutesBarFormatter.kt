/*
 * Labels each bar with its y value read as hours and formatted by toHoursMinutes.
 */
package com.syrozo.hrv.compose.screen

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.utils.ext.toHoursMinutes

/**
 * description: 柱顶 时间数格式化
 */
class HoursMinutesBarFormatter : ValueFormatter() {
    override fun getBarLabel(barEntry: BarEntry?): String {
        // A null entry counts as zero; for example, y = 1.5 gives 5400 seconds, and toLong drops
        // any fractional second.
        val seconds = ((barEntry?.y ?: 0f) * 3600).toLong()
        return seconds.toHoursMinutes(":", "", true, "", false)
    }
}
