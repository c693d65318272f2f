/*
 * Builds a ready-made line chart widget. It inflates its layout into itself, styles the X axis,
 * turns off both Y axes and the description, and sets up the legend. It then fills the chart with
 * fixed sample points. All of this runs once from the constructor through initLineChart, which
 * ends by calling setLineChartData, so the chart has data as soon as the view exists. The X labels
 * are looked up by entry index, so the data's x values 0 to 3 must stay aligned with the four-name
 * label array.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutLinechartViewBinding
import com.blankj.utilcode.util.ColorUtils

class LineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Inflating with this as the parent attaches the layout's children to this RelativeLayout, and
     * bind then finds lineChart among them. The property is declared above init, so the lazy
     * delegate already exists when init first reads it.
     */
    private val mBinding: LayoutLinechartViewBinding by lazy {
        LayoutLinechartViewBinding.bind(View.inflate(context, R.layout.layout_linechart_view, this))
    }

    init {
        initLineChart()
    }

    private fun initLineChart() {
        val binding = mBinding
        //绘制 X轴
        val xAxis = binding.lineChart.xAxis
        xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            gridColor = ColorUtils.getColor(R.color.txt_color)
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 11f
            textColor = ColorUtils.getColor(R.color.txt_color_50)
            axisMinimum = 0f
            //避免首尾标签被裁剪
            setAvoidFirstLastClipping(true)
            //设置虚线样式
            enableGridDashedLine(10f, 10f, 0f)
            setEnabled(true) //  是否启用轴
            setDrawLabels(true) // 是否要启用标签
            // Forcing four labels with granularity 1 puts one label at each whole x value from 0
            // to 3, matching the four entries in each data set.
            setLabelCount(4, true) // 设置X轴标签个数
            granularity = 1f // 设置周期
            isGranularityEnabled = true
            //数据标签
            val labelNameList = arrayOf("Jan", "Feb", "Mar", "Apr")
            //设置横坐标的字
            valueFormatter = IndexAxisValueFormatter(labelNameList)
        }
        //绘制左右两侧Y轴
        //绘制左侧 Y轴
        val yAxisLeft = binding.lineChart.axisLeft
        //绘制右侧 Y轴
        val yAxisRight = binding.lineChart.axisRight
        //不启用轴
        yAxisLeft.setDrawLabels(false)
        //不绘制Y轴
        yAxisLeft.setDrawAxisLine(false)
        //是否启用
        yAxisLeft.setEnabled(false)
        //不启用轴
        yAxisRight.setDrawLabels(false)
        //不绘制Y轴
        yAxisRight.setDrawAxisLine(false)
        //是否启用
        yAxisRight.setEnabled(false)
        //横向缩放 通过data的size计算缩放大小
        var data = ArrayList<Entry>()
        val size = data.size
        // The horizontal zoom is one step per ten entries, so 25 entries would give 2.5. Anything
        // under ten entries gives less than 1, which the next call raises to 1 so the chart is
        // never zoomed out. The list built above is empty, so size is 0 and the zoom ends at 1.
        val xZoom = size / 10f
        //先重置横向缩放，再按数据量缩放
        mBinding.lineChart.zoom(0f, 1f, 0F, 0F)
        mBinding.lineChart.zoom(
            if (xZoom < 1.0f) 1f else xZoom,
            1f,
            0F,
            0F
        )
        //禁用任意方向上的缩放
        mBinding.lineChart.setScaleEnabled(false)
        //是否可以拖动
        mBinding.lineChart.setDragEnabled(true)
        //不绘制描述
        val description = Description()
        description.text = ""
        description.textAlign = Paint.Align.CENTER
        //描述字体大小
        description.textSize = 16f
        //描述位置
        description.setPosition(200f, 150f)
        description.textColor = ColorUtils.getColor(R.color.bottom_select)
        //不绘制
        description.setEnabled(false)
        // The description is configured but disabled, so setDescription leaves no description text
        // drawn on the chart.
        mBinding.lineChart.setDescription(description)
        //坐标的排列
        val legend = mBinding.lineChart.getLegend()
        // Form NONE drops the colour swatch, so the legend shows only the data sets' label text.
        legend.form = Legend.LegendForm.NONE
        legend.textColor = ColorUtils.getColor(R.color.white)
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        //水平排列 不相交
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.textSize = 10f
        setLineChartData()
    }

    private fun setLineChartData() {
        // create a dataset and give it a type
        val values1: ArrayList<Entry> = ArrayList()
        val values2: ArrayList<Entry> = ArrayList()
        // Both value lists hold four points at x 0 to 3, one per X axis label; the y values are
        // fixed sample numbers.
        values1.add(Entry(0f, 20f))
        values1.add(Entry(1f, 60f))
        values1.add(Entry(2f, 0f))
        values1.add(Entry(3f, 30f))
        values2.add(Entry(0f, 2f))
        values2.add(Entry(1f, 0f))
        values2.add(Entry(2f, 4f))
        values2.add(Entry(3f, 2f))
        val set1: LineDataSet = LineDataSet(values1, "")
        set1.setColors(
            *intArrayOf(
                ColorUtils.getColor(R.color.main_line_1)
            )
        )
        //设置线条为虚线
        set1.enableDashedLine(20f, 5f, 0f)
        //设置选中线条样式为虚线
        set1.enableDashedHighlightLine(50f, 15f, 0f)
        // The chart picks a circle colour by entry index, wrapping around the list, so these four
        // colours give each of the four points its own colour.
        set1.setCircleColors(
            listOf(
                ColorUtils.getColor(R.color.circular_start_color),
                ColorUtils.getColor(R.color.circular_center_color),
                ColorUtils.getColor(R.color.circular_end_color),
                ColorUtils.getColor(R.color.colorAccent)
            )
        )
        // 是否绘制圆点
        set1.setDrawCircles(true)
        // 线条宽
        set1.lineWidth = 2f
        // 圆点半径
        set1.circleRadius = 5f
        // 值对应颜色
        set1.valueTextColor = ColorUtils.getColor(R.color.circular_start_color)
        //设置标注的文字的大小
        set1.valueTextSize = 0f
        //设置不填充
        set1.setDrawFilled(false)
        // create a dataset and give it a type
        val set2 = LineDataSet(values2, "Company 2 ")
        set2.axisDependency = YAxis.AxisDependency.LEFT
        set2.setDrawCircles(true)
        set2.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        // create a data object with the data sets
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(set1)
        val data = LineData(dataSets)
        // set data
        mBinding.lineChart.setData(data)
        mBinding.lineChart.invalidate()
    }
}
