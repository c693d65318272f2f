/*
 * A LinearLayout that inflates a bar chart layout and runs the MPAndroidChart bar chart inside it
 * as a seven-slot step chart. initBarChartView sets the fixed axes, the labels and the y range.
 * setBarData then supplies the entries, or clears the chart when it gets none. Tapping a bar sends
 * its x index and y value, both truncated to Int, to the listener from the latest setBarData call.
 * The binding is created lazily, so the layout is inflated on the first call to either method.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutBarchartViewBinding
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.widget.listener.IBarChartListener

class StepBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflating with this view as root attaches the layout once, and later accesses reuse the same
     * binding.
     */
    private val mBinding: LayoutBarchartViewBinding by lazy {
        LayoutBarchartViewBinding.bind(
            inflate(
                context,
                R.layout.layout_barchart_view, this
            )
        )
    }
    fun initBarChartView(labelValue:MutableList<String>,maxNum: Int, minNum: Int) {


        mBinding.barCharts.description.isEnabled = false

        // The offsets are left, top, right and bottom, so the large top margin leaves room above
        // the tallest bar.
        mBinding.barCharts.setExtraOffsets(10f, 70f, 20f, 20f)

        val xAxis: XAxis = mBinding.barCharts.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // With seven slots at x 0 to 6, the half-unit margin on each side keeps the first and last
        // bars fully inside the axis; bar 0, at 0.5 wide, spans -0.25 to 0.25.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 6.5f
        xAxis.labelCount = 7
        // With no labels, the default numeric formatter stays in place.
        if(labelValue.isNotEmpty()) {
            xAxis.valueFormatter = CustomXAxisValueFormatter(labelValue)
        }
        xAxis.granularity = 1f
        xAxis.labelRotationAngle = 0f

        val legend = mBinding.barCharts.legend
        legend.isEnabled = false

        val yAxisLeft: YAxis = mBinding.barCharts.getAxisLeft()
        val yAxisRight: YAxis = mBinding.barCharts.getAxisRight()
        // Fixing both ends turns off auto-scaling, so callers must pick a range that fits their
        // values.
        yAxisLeft.axisMinimum = minNum.toFloat()
        yAxisLeft.axisMaximum = maxNum.toFloat()
        yAxisLeft.setDrawGridLines(false)
        yAxisLeft.isEnabled = false
        yAxisRight.isEnabled = false
        mBinding.barCharts.invalidate()
    }

    fun setBarData(listData: MutableList<BarEntry>,mListener: IBarChartListener){
        if (listData.isNotEmpty()) {


            val set: BarDataSet = BarDataSet(listData, "")
            //在柱状图展示每日步数
            set.setValueTextSize(10f)
            val data = BarData(set)
            // The width is in x units, which is half the gap between neighbouring slots.
            data.setBarWidth(0.5f)
            mBinding.barCharts.setData(data)
            mBinding.barCharts.invalidate()
            // Each call replaces the previous selection listener.
            mBinding.barCharts.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // x is truncated, so an entry at 3.0 reports index 3.
                    val i = e.x.toInt()
                    mBinding.barCharts.xAxis
                        .valueFormatter.getFormattedValue(
                            i.toFloat(),
                            mBinding.barCharts.xAxis
                        )
                    val y = e.y
                    // y is also truncated, so 1234.8 steps reports 1234.
                    mListener.onLineChartClick(i, y.toInt())
                }

                override fun onNothingSelected() {}
            })


        } else {
            // This text appears only while the chart has no data; data from an earlier call is
            // cleared here.
            mBinding.barCharts.setNoDataText(StringUtils.getString(R.string.txt_not_data))
            mBinding.barCharts.clear()
        }
    }
}
