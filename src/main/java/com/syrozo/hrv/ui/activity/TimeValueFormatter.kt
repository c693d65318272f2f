/*
 * Turns a chart axis value, read as an index into the history list, into an HH:mm label in the
 * device's default time zone, or an empty label when the index is outside the list.
 */
package com.syrozo.hrv.ui.activity

import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeValueFormatter(private val dataList: List<SyroZoHistoryDataBean>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Fractions are dropped, so 2.9 reads entry 2.
        val index = value.toInt()
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        return if (index >= 0 && index < dataList.size) {
            // Entry time is stored in seconds
            val data = dateFormat.format(Date(dataList[index].time * 1000))
            data
        } else {
            ""
        }
    }
}
