/*
 * Marker popup for an MPAndroidChart chart that shows the highlighted entry's value, unit and time
 * in a rounded box. The `type` field picks the style. A value of 1 gives a green background, the
 * unit "步" and a date with a one-hour range. Any other value gives a red background, the unit
 * "bpm" and a date with minutes. The chart calls refreshContent with the highlighted entry, whose
 * data is read as epoch seconds, and then getOffset to place the view.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.setVisible
import com.syrozo.hrv.utils.ext.toDateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

//1 步数 2  心率
class DayMarkerView(context: Context,var type:Int=0, layoutResource: Int = R.layout.day_marker_view_layout) : MarkerView(context, layoutResource) {
    /**
     * The four views are looked up once from the inflated layout, so a custom layoutResource must
     * contain all of these ids.
     */
    private val tvHeartValue: TextView = findViewById(R.id.tv_heart_value)
    private val tvHeartUnit: TextView = findViewById(R.id.tv_heart_unit)
    private val parent: ConstraintLayout = findViewById(R.id.con_parent)
    private val tvTime: TextView = findViewById(R.id.tv_time)
    // 这个方法返回一个MPPointF的实例，该实例代表了标记视图相对于图表上某个点的偏移量。
    override fun getOffset(): MPPointF {
        // With no chart attached the height is 0, so the marker is only centered horizontally on
        // the point.
        val chartHeight = chartView?.height ?: 0
        val xOffset = (-width / 2).toFloat() // 设置水平偏移量为视图宽度的一半的负值，这样标记视图会水平居中
        val yOffset = -chartHeight.toFloat() // 设置垂直偏移量为图表视图高度的负值，这样标记视图会显示在图表上方
        return MPPointF(xOffset, yOffset)
    }

    /**
     * Both branches follow the same steps with different formats; a caught exception leaves the
     * time text empty while the value and unit still show.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (type==1){
            parent.setBackgroundResource(com.syrozo.hrv.R.drawable.shape_r12_74cf6b_to_2fbe22_bg)
            //刷新日期
            var time = ""
            e?.let {
                try {
                    val sdf = SimpleDateFormat("MM月dd日", Locale.getDefault()).apply {
                        timeZone = TimeZone.getDefault()
                    }
                    // Data that is missing or not a Long becomes 0, which formats as the epoch
                    // start instead of failing.
                    val t: Long = it.data as? Long?:0L
                    val nowTime = t * 1000
                    var newTime = sdf.format(Date(nowTime))

                    val nowHour = t.toDateTime("HH")
                    // For example, an hour of "14" gives "13点-14点" and "00" gives "23点-0点"; a
                    // non-numeric hour makes toInt throw, and the catch leaves time empty.
                    if (nowHour.isNotEmpty()){
                        // 0点时上一个小时为23点
                        val preToTimeStr =
                            if (nowHour.toInt()>0) "${nowHour.toInt()-1}点" else "23点"
                        newTime += "$preToTimeStr-${nowHour.toInt()}点"
                    }

                    time=newTime
                } catch (e: Exception) {
                    // 时间解析失败时不显示时间
                }
                val heartRateStr=it.y.toInt().toString()
                // An entry at x equal to 0 hides the box; visibility is checked first so
                // setVisible is only called when it changes.
                if (it.x==0f){
                    if (parent.visibility==View.VISIBLE){
                        parent.setVisible(View.GONE)
                    }
                }else{
                    if (parent.visibility != View.VISIBLE) {
                        parent.setVisible(View.VISIBLE)
                    }
                    // A y between -1 and 1 truncates to "0" and is shown as "--", so 0.7 displays
                    // "--".
                    tvHeartValue.text=if (heartRateStr=="0") "--" else heartRateStr
                    tvHeartUnit.text="步"
                    tvTime.text=time
                }

            }
        }else{
            parent.setBackgroundResource(com.syrozo.hrv.R.drawable.shape_r12_ff6b6bto_ff5757_bg)
            //刷新日期
            var time = ""
            e?.let {
                try {
                    val sdf = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).apply {
                        timeZone = TimeZone.getDefault()
                    }
                    val t: Long = it.data as? Long?:0L
                    val nowTime = t * 1000
                    val timeStr = sdf.format(Date(nowTime))
                    time=timeStr
                } catch (e: Exception) {
                    // 时间解析失败时不显示时间
                }
                val heartRateStr=it.y.toInt().toString()
                if (it.x==0f){
                    if (parent.visibility==View.VISIBLE){
                        parent.setVisible(View.GONE)
                    }
                }else{
                    if (parent.visibility != View.VISIBLE) {
                        parent.setVisible(View.VISIBLE)
                    }
                    tvHeartValue.text=if (heartRateStr=="0") "--" else heartRateStr
                    tvHeartUnit.text="bpm"
                    tvTime.text=time
                }

            }
        }

        // Called last so the base MarkerView measures and lays out the view with the new text
        // before getOffset reads its width.
        super.refreshContent(e, highlight)
    }
}
