/*
 * Labels a bar chart's X axis with the weekday text built from the Long data of the bar entry
 * whose x equals the axis value.
 */
package com.syrozo.hrv.compose.view

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syrozo.hrv.utils.ext.toChineseWeekday

/**
 * 日期轴格式化
 *
 * @property entries 数据
 */
class XDateAxisFormatter(
    private val entries: List<BarEntry>
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Uses an exact float match on x; an axis value with no matching entry, or with non-Long
        // data, gives an empty label.
        val entry = entries.find { it.x == value }
        return (entry?.data as? Long)?.toChineseWeekday() ?: ""
    }

}
