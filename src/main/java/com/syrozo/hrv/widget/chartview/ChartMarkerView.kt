/*
 * Shows a popup over a highlighted point of a heart-rate chart, with the point's value and the
 * time of the matching record. The entry's x is used as an index into the record list given at
 * construction, so that list must line up with the chart's entries. getOffset then places the
 * popup centered above the point.
 */
package com.syrozo.hrv.widget.chartview

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.syrozo.hrv.R
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.blankj.utilcode.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context,
    val list: List<SyroZoHistoryDataBean>,
    layoutResource: Int = R.layout.marker_view_layout
) : MarkerView(context, layoutResource) {
    private val tvContent: TextView = findViewById<TextView>(R.id.tvContent)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            var dateStr = ""
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                sdf.timeZone = TimeZone.getDefault() // 使用系统默认时区
                // time is multiplied by 1000, so it is read as seconds since the epoch. An x
                // outside the list throws, and the catch leaves only the heart-rate text.
                dateStr = "\n" + sdf.format(Date(list[e.x.toInt()].time * 1000))
            } catch (ignored: Exception) {
                dateStr = ""
            }
            tvContent.text = StringUtils.getString(R.string.txt_heart_rate) + ": " + e.y.toInt() + dateStr
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // 调整偏移量，使Marker视图出现在点的上方居中位置
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }
}
