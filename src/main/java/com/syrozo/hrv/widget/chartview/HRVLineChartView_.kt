/*
 * Wraps an MPAndroidChart LineChart in a RelativeLayout, sets up its axes, zoom and legend, then
 * plots one dashed series. Each point's circle is coloured by the threshold band its y value falls
 * in. Callers are expected to call initLineChart with the x labels and y range first, then
 * setLineData with the entries. setLineData clears the chart, adds two limit lines, installs a
 * renderer that shades the band between them, and passes tapped points to an ILineChartListener.
 * The binding is lazy, so the layout is inflated the first time either method touches the chart.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutLinechartViewBinding
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.widget.listener.ILineChartListener

class HRVLineChartView_ @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Inflating with this view as root attaches the layout here, and the binding is created only
     * on first access.
     */
    private val mBinding by lazy {
        LayoutLinechartViewBinding.bind(inflate(context, R.layout.layout_hrv_linechart_view, this))
    }

    fun initLineChart(
        labelValue: MutableList<String>,
        yLabel: MutableList<String>,
        isMargin: Boolean = true,
    ) {
        // Inside this RelativeLayout subclass, LayoutParams means RelativeLayout.LayoutParams, so
        // the cast throws unless the chart's parent in the layout is a RelativeLayout.
        val params = mBinding.lineChart.layoutParams as LayoutParams
        if (isMargin) {
            params.marginStart = resources.getDimensionPixelSize(R.dimen.qc_dp_30)
            params.marginEnd = resources.getDimensionPixelSize(R.dimen.qc_dp_30)
        } else {
            params.marginStart = 0
            params.marginEnd = 0
        }
        // Assigning the params back requests a layout pass, so the new margins take effect.
        mBinding.lineChart.layoutParams = params
        mBinding.lineChart.clear()
        // 获取底部X轴
        val bottomAxis: XAxis = mBinding.lineChart.xAxis
        bottomAxis.setDrawAxisLine(false)
        /**
         * 是否显示竖向的表格线
         */
        bottomAxis.setDrawGridLines(false)
        /**
         * 设置表格线的颜色
         */
        bottomAxis.gridColor = ContextCompat.getColor(context, R.color.txt_color)
        /**
         * 设置X轴显示的位置
         */
        bottomAxis.position = XAxis.XAxisPosition.BOTTOM
        /**
         * 设置X轴坐标文字的大小
         */
        bottomAxis.textSize = 11f
        /**
         * 设置X轴坐标文字的颜色
         */
        bottomAxis.textColor = ContextCompat.getColor(context, R.color.txt_color_50)
        /**
         * 设置X轴坐标的最小值
         */
        bottomAxis.axisMinimum = 1f
        bottomAxis.setAvoidFirstLastClipping(true)
        bottomAxis.enableGridDashedLine(10f, 10f, 0f)
        bottomAxis.isEnabled = true
        bottomAxis.setDrawLabels(true)
        bottomAxis.setLabelCount(4, false)
        bottomAxis.isGranularityEnabled = true
        // The formatter looks up labelValue by the rounded x value, so entry x values act as
        // indices into labelValue; an x outside the list gets an empty label.
        bottomAxis.valueFormatter = IndexAxisValueFormatter(labelValue)
        // Setting the minimum scale to 1 and refreshing with an identity matrix resets earlier
        // zoom and pan. Without this, the zoom below would compound on each repeated call.
        mBinding.lineChart.setScaleMinima(1f, 1f)
        val mViewPortHandler = mBinding.lineChart.viewPortHandler
        mViewPortHandler.refresh(Matrix(), mBinding.lineChart, true)
        val leftYAxis = mBinding.lineChart.axisLeft
        val rightYAxis = mBinding.lineChart.axisRight
        // The first two strings are parsed as the y minimum and maximum, and a non-numeric string
        // throws NumberFormatException. With fewer than two strings the axis keeps its automatic
        // range, but both y axes are disabled anyway a few lines below.
        if (yLabel.size >= 2) {
            leftYAxis.axisMinimum = yLabel[0].toFloat()
            leftYAxis.axisMaximum = yLabel[1].toFloat()
            leftYAxis.setDrawLabels(false)
            leftYAxis.setDrawAxisLine(false)
            leftYAxis.isEnabled = false
            rightYAxis.setDrawLabels(false)
            rightYAxis.setDrawAxisLine(false)
            rightYAxis.isEnabled = false
        }
        // Zooms x by labelValue.size / 6 from the left edge, so about six labels' worth is visible
        // at once: 24 labels give scale 4, and a quarter of the range is on screen. Under six
        // labels the scale falls below the minimum of 1 set above, which keeps the whole range in
        // view.
        mBinding.lineChart.zoom(labelValue.size / 6f, 1f, 0f, 0f)
        // Pinch zoom is off but dragging is on, so the user scrolls sideways through the zoomed
        // series.
        mBinding.lineChart.setScaleEnabled(false)
        mBinding.lineChart.setDragEnabled(true)
        mBinding.lineChart.axisLeft.isEnabled = false
        mBinding.lineChart.axisRight.isEnabled = false
        mBinding.lineChart.invalidate()
        // 图表说明文字（不显示）
        val description = Description()
        description.text = ""
        description.textAlign = Paint.Align.CENTER
        description.textSize = 16f
        description.setPosition(200f, 150f)
        description.textColor = ContextCompat.getColor(context, R.color.bottom_select)
        // The description is disabled, so the text, position and colour set above do not show.
        description.isEnabled = false
        mBinding.lineChart.description = description
        // 图例设置
        val mLegend: Legend = mBinding.lineChart.legend
        mLegend.form = Legend.LegendForm.NONE
        mLegend.textColor = ContextCompat.getColor(context, R.color.white)
        mLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        mLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        mLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        mLegend.setTextSize(10f)
    }

    fun setLineData(
        list: List<Entry>,
        hrvIntervalValue: MutableList<Int>,
        overLimitValue: Int,
        limitValue: Pair<Int, Int> = Pair(0, 0),
        mListener: ILineChartListener
    ) {
        // Clearing first drops data from an earlier call, so an empty list ends with only the
        // no-data text.
        mBinding.lineChart.clear()
        if (list.isNotEmpty()) {
            val mDataSet = LineDataSet(list, "")
            mDataSet.setColors(*intArrayOf(ContextCompat.getColor(context, R.color.main_line_1)))

            mDataSet.enableDashedLine(20f, 5f, 0f)
            mDataSet.enableDashedHighlightLine(50f, 15f, 0f)
            val circleColors: MutableList<Int> = mutableListOf()
            // hrvIntervalValue needs at least six ascending thresholds, because indices 0 to 5 are
            // read. A shorter list throws IndexOutOfBoundsException once a point reaches a missing
            // index. When the list is empty, the library's default circle colours stay.
            if (hrvIntervalValue.isNotEmpty()) {
                for (index in list.indices) {
                    val entry = list[index]
                    // y is truncated before comparing, so 29.9 counts as 29. With thresholds
                    // [20,30,40,50,60,70] and overLimitValue 100, y=45 falls in [40,50) and gets
                    // walking_Leisurely_color, while y=120 gets over_limit_color.
                    if (entry.y.toInt() < hrvIntervalValue[0]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.exhausted_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[0] && entry.y.toInt() < hrvIntervalValue[1]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.slightly_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[1] && entry.y.toInt() < hrvIntervalValue[2]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.clear_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[2] && entry.y.toInt() < hrvIntervalValue[3]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.walking_Leisurely_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[3] && entry.y.toInt() < hrvIntervalValue[4]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.carefree_content_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[4] && entry.y.toInt() < hrvIntervalValue[5]) {
                        circleColors.add(ContextCompat.getColor(context, R.color.feel_fresh_color))
                    } else if (entry.y.toInt() >= hrvIntervalValue[5] && entry.y.toInt() < overLimitValue) {
                        circleColors.add(ContextCompat.getColor(context, R.color.force_awakens_color))
                    } else if (entry.y.toInt() >= overLimitValue) {
                        circleColors.add(ContextCompat.getColor(context, R.color.over_limit_color))
                    } else {
                        // Reached only when the thresholds or overLimitValue are out of ascending
                        // order. Otherwise every y lands in one of the bands above.
                        circleColors.add(ContextCompat.getColor(context, R.color.none_color))
                    }
                }
                // One colour is added per entry, in entry order, so circle i takes the colour
                // chosen for list[i].
                mDataSet.circleColors = circleColors
            }
            // 设置曲线展示为圆形
            mDataSet.setDrawCircles(true)
            /**
             * 设置曲线宽度
             */
            mDataSet.lineWidth = 2f
            // 设置小圆圈的半径
            mDataSet.circleRadius = 5f
            /**
             * 点圈上的文字设置大小
             */
            mDataSet.valueTextColor = ContextCompat.getColor(context, R.color.circular_start_color)
            // A text size of 0 keeps the per-point value labels from being visible.
            mDataSet.valueTextSize = 0f
            // 线下区域不填充
            mDataSet.setDrawFilled(false)

            // The default (0, 0) puts both limit lines at 0 and gives the shaded band zero height.
            val (limitMin, limitMax) = limitValue
            val lowerLimit = limitMin.toFloat()
            val upperLimit = limitMax.toFloat()
            val limitLineColor = ContextCompat.getColor(context, R.color.txt_color)
            val limitLineFillColor = ContextCompat.getColor(context, R.color.color_fb6727_8)

            // 限制线1（下限）
            val lowerLimitLine = LimitLine(lowerLimit,limitMin.toString()).apply {
                // A zero width keeps the line itself as thin as the library allows, so the label
                // is the main visible mark.
                lineWidth = 0f
                // The lower label sits above its line and the upper label below its line, so both
                // sit between the two limits.
                labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                textSize = 12f
                textColor = limitLineColor
            }
            // 限制线2（上限）
            val upperLimitLine = LimitLine(upperLimit,limitMax.toString()).apply {
                lineWidth = 0f
                labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                textSize = 12f
                textColor = limitLineColor
            }
            val leftAxis = mBinding.lineChart.axisLeft
            // 移除现有限制线
            leftAxis.removeAllLimitLines()
            leftAxis.addLimitLine(lowerLimitLine)
            leftAxis.addLimitLine(upperLimitLine)
            // 设置自定义渲染器实现区域填充
            mBinding.lineChart.renderer = object : LineChartRenderer(mBinding.lineChart, mBinding.lineChart.animator, mBinding.lineChart.viewPortHandler) {
                // The limit values are mapped to pixels through the left-axis transformer, and a
                // rectangle covering the full content width is filled between them. A larger value
                // maps to a smaller pixel y, so yMax is the top edge. For example, limits (40, 60)
                // fill from the pixel row of 60 down to that of 40.
                override fun drawExtras(c: Canvas) {
                    // 获取图表内容区域
                    val contentRect = mBinding.lineChart.viewPortHandler.contentRect
                    // 绘制区域
                    val paint = Paint().apply {
                        color = limitLineFillColor
                        style = Paint.Style.FILL
                    }

                    // 计算限制线对应的像素位置
                    val yMin = mBinding.lineChart.getPixelForValues(
                        0f, lowerLimit,
                        YAxis.AxisDependency.LEFT
                    ).y.toFloat()
                    val yMax = mBinding.lineChart.getPixelForValues(
                        0f, upperLimit,
                        YAxis.AxisDependency.LEFT
                    ).y.toFloat()

                    // 绘制填充矩形
                    c.drawRect(
                        contentRect.left,
                        yMax,
                        contentRect.right,
                        yMin,
                        paint
                    )
                }
            }

            // The chart holds a single data set, so every highlight comes from mDataSet.
            val dataSets: MutableList<ILineDataSet> = mutableListOf()
            dataSets.add(mDataSet)
            val mLineData = LineData(dataSets)
            mBinding.lineChart.data = mLineData
            // 立即刷新视图
            mBinding.lineChart.invalidate()

            mBinding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // x and y are truncated to Int before reaching the listener, so x acts as an index
                // into the axis labels.
                override fun onValueSelected(e: Entry, h: Highlight?) {
                    val xAxisValue = e.x.toInt()
                    val xAxis = mBinding.lineChart.xAxis
                    xAxis.valueFormatter.getFormattedValue(xAxisValue.toFloat(), xAxis)
                    val yAxisValue = e.y
                    mListener.onLineChartClick(xAxisValue, yAxisValue.toInt())
                }

                override fun onNothingSelected() {
                }
            })
            // Moves the viewport's left edge to x = list.size - 1. The chart clamps panning at the
            // end of the data, so the last visible page of the series is shown.
            mBinding.lineChart.moveViewToX(list.size.toFloat() - 1)
        } else {
            // The chart was cleared above, so this text replaces any earlier plot.
            mBinding.lineChart.setNoDataText(StringResUtils.getString(R.string.txt_not_data))
        }
    }
}
