/*
 * Marker popup for an MPAndroidChart stress chart that shows the highlighted entry's stress
 * percentage, a status text from StressHelper and the entry's time as HH:mm. The chart calls
 * refreshContent with the selected entry to fill the three text views, then calls getOffset to
 * place the marker. The offset centres the marker horizontally and lifts it by the full chart
 * height.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.StressHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TopMarkerView(
    context: Context,
    layoutResource: Int = R.layout.stress_marker_view_layout,
) :
    MarkerView(context, layoutResource) {

    private val tvStressValue: TextView = findViewById(R.id.tv_stress_value)
    private val tvStressStatus: TextView = findViewById(R.id.tv_stress_status)
    private val tvTime: TextView = findViewById(R.id.tv_time)
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.apply {
            // 转换时间格式（data字段存储的是秒级时间戳）
            var formattedTime = ""
            // Any formatting exception is swallowed, which leaves the time text empty.
            try {
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                timeFormat.timeZone = TimeZone.getDefault()
                // Entry data must be a Long holding seconds; any other type falls back to 0, which
                // formats the epoch instant in the device time zone.
                val timestamp = this.data as? Long ?: 0L
                formattedTime = timeFormat.format(Date(timestamp * 1000))  // 时间戳转毫秒
            } catch (ignored: Exception) {
            }
            val stressValue = this.y.toInt()
            // y is truncated, so 45.9 shows as 45%, and a value of 0 shows as -- instead of 0%.
            tvStressValue.text = if (stressValue == 0) "--" else "${stressValue}%"
            tvTime.text = formattedTime
            tvStressStatus.text= StressHelper.getStressStatusText(stressValue)
        }

        // The base call comes after the texts are set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // 获取图表高度，根据MarkerView的宽度自动计算偏移
        val chartHeight = chartView?.height ?: 0

        // 设置偏移量，使marker显示在线条上方，不遮挡线条
        // 横向偏移：-width/2 使marker水平居中
        // 纵向偏移：-chartHeight 使marker显示在图表顶部
        return MPPointF((-width / 2).toFloat(), -chartHeight.toFloat())
    }


}
