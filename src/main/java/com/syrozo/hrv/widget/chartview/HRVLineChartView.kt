/*
 * Wraps an MPAndroidChart line chart for HRV readings, inflated lazily into this layout.
 * initLineChart sets margins, axis styling, x labels and an optional fixed y range. setLineData
 * then loads entries and colors each point's circle by threshold band. It also fixes a seven-unit
 * visible window scrolled to the end, sizes the y axis around the data and limits, and installs a
 * renderer that shades the band between the two limit values. setLineData overrides some of
 * initLineChart's axis settings, so the final state comes from calling initLineChart first and
 * setLineData after. A tap on a point reports its x index and y back through the given callback.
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
import com.syrozo.hrv.databinding.LayoutHrvLinechartViewBinding
import com.syrozo.hrv.utils.ext.StringResUtils
import kotlin.math.max

class HRVLineChartView : RelativeLayout {
    /**
     * Inflation and binding happen on first use, which is the first call to either public method,
     * and the inflated view is attached to this layout.
     */
    private val mBinding by lazy {
        LayoutHrvLinechartViewBinding.bind(inflate(context, R.layout.layout_hrv_linechart_view, this))
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 初始化图表
     */
    fun initLineChart(labelValue: MutableList<String>, yLabel: MutableList<String>, isMargin: Boolean = true) {
        mBinding.lineChart.let { chart ->
            (mBinding.lineChart.layoutParams as LayoutParams).apply {
                // Applies 30 dp on each side when isMargin is true and none otherwise;
                // layoutParams are reassigned so the change takes effect.
                if (isMargin) {
                    marginStart = chart.resources.getDimensionPixelSize(R.dimen.qc_dp_30)
                    marginEnd = chart.resources.getDimensionPixelSize(R.dimen.qc_dp_30)
                } else {
                    marginStart = 0
                    marginEnd = 0
                }
                mBinding.lineChart.layoutParams = this
            }

            // Drops any previous data before the axes are reconfigured.
            mBinding.lineChart.clear()
            mBinding.lineChart.xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                gridColor = ContextCompat.getColor(chart.context, R.color.txt_color)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 11f
                textColor = ContextCompat.getColor(chart.context, R.color.txt_color_50)
                // This minimum of 1 holds only until setLineData, which makes the x range start at
                // 0.
                axisMinimum = 1f
                enableGridDashedLine(10f, 10f, 0f)
                isEnabled = true
                setDrawLabels(true)
                isGranularityEnabled = true
                // Labels are looked up by rounded x index, so labelValue[i] labels the entry at x
                // = i.
                valueFormatter = IndexAxisValueFormatter(labelValue)
            }
            // Together with the next line this resets any earlier zoom and pan: it resets the
            // scale minima and loads an identity matrix into the viewport.
            mBinding.lineChart.setScaleMinima(1f, 1f)
            mBinding.lineChart.viewPortHandler.refresh(Matrix(), mBinding.lineChart, true)
            mBinding.lineChart.axisLeft.apply {
                val axisRight = mBinding.lineChart.axisRight
                // With at least two entries, yLabel[0] and yLabel[1] are parsed as the y minimum
                // and maximum, so a non-numeric string throws NumberFormatException; both axes are
                // also hidden here.
                if (yLabel.size >= 2) {
                    axisMinimum = yLabel[0].toFloat()
                    axisMaximum = yLabel[1].toFloat()
                    setDrawLabels(false)
                    setDrawAxisLine(false) // 绘制轴线。只有网格线时设置为false
                    isEnabled = false
                    axisRight.setDrawLabels(false)
                    axisRight.setDrawAxisLine(false) // 绘制轴线。只有网格线时设置为false
                    axisRight.isEnabled = false
                }
            }
            mBinding.lineChart.isScaleEnabled = false //设置为false 以后缩放都不会
            mBinding.lineChart.isDragEnabled = true // 设置启用拖动手势
            // These run after the branch above, so the left axis always ends enabled and the right
            // one disabled.
            mBinding.lineChart.axisLeft.isEnabled = true // 设置启用左侧纵轴
            mBinding.lineChart.axisRight.isEnabled = false// 设置禁用右侧纵轴
            mBinding.lineChart.invalidate()

            // The description is built but disabled, so none of it is drawn.
            mBinding.lineChart.description = Description().apply {
                text = ""
                textAlign = Paint.Align.CENTER
                textSize = 16f
                setPosition(200f, 150f)
                textColor = ContextCompat.getColor(chart.context, R.color.bottom_select)
                this.isEnabled = false
            }
            mBinding.lineChart.legend.apply {
                // LegendForm.NONE draws no color marker beside the legend text.
                form = Legend.LegendForm.NONE
                textColor = ContextCompat.getColor(chart.context, R.color.white)
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                textSize = 10f
            }
        }
    }

    /**
     * 设置图表数据
     */
    fun setLineData(
        list: MutableList<Entry>,
        hrvIntervalValue: MutableList<Int>,
        overLimitValue: Int,
        limitValue: Pair<Int, Int> = Pair(0, 0),
        mListener: (Int, Int) -> Unit
    ) {
        mBinding.lineChart.let { chart ->
            chart.clear()
            // limitValue gives the lower and upper bound of the shaded band; the default (0, 0)
            // gives a zero-height band at y = 0.
            val minLimitValue = (limitValue.first).toFloat()
            val maxLimitValue = (limitValue.second).toFloat()
            if (list.isNotEmpty()) {
                val lineDataSet = LineDataSet(list, "").apply {
                    color = ContextCompat.getColor(chart.context, R.color.main_line_1)
                    enableDashedLine(20f, 5f, 0f)
                    enableDashedHighlightLine(50f, 15f, 0f)
                    lineWidth = 2f
                    setDrawCircles(true)
                    circleRadius = 5f
                    valueTextColor = ContextCompat.getColor(chart.context, R.color.circular_start_color)
                    // Point values are drawn at size 0, so only the circles mark each reading.
                    valueTextSize = 0f
                    setDrawFilled(false)
                }
                val colors = mutableListOf<Int>()
                // When thresholds are given there must be at least six, checked in order. Each
                // point gets the color of the first bound its truncated y is below. For example,
                // with bounds 20,30,40,50,60,70 and y 35.8, the value 35 falls under 40 and gets
                // clear_color. Values at or above overLimitValue get over_limit_color.
                if (hrvIntervalValue.isNotEmpty()) {
                    for (mData in list) {
                        val value = mData.y.toInt()
                        colors.add(
                            when {
                                value < hrvIntervalValue[0] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.exhausted_color
                                )

                                value < hrvIntervalValue[1] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.slightly_color
                                )

                                value < hrvIntervalValue[2] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.clear_color
                                )

                                value < hrvIntervalValue[3] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.walking_Leisurely_color
                                )

                                value < hrvIntervalValue[4] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.carefree_content_color
                                )

                                value < hrvIntervalValue[5] -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.feel_fresh_color
                                )

                                value < overLimitValue -> ContextCompat.getColor(
                                    chart.context,
                                    R.color.force_awakens_color
                                )

                                else -> ContextCompat.getColor(chart.context, R.color.over_limit_color)
                            }
                        )
                    }
                }
                // With no thresholds the color list stays empty, so every circle falls back to
                // clear_color.
                lineDataSet.circleColors = colors.takeIf { it.isNotEmpty() }
                    ?: listOf(ContextCompat.getColor(chart.context, R.color.clear_color))
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(lineDataSet)
                chart.data = LineData(dataSets)
                // A tap reports the entry's x index and y value, both truncated to Int.
                chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, h: Highlight?) {
                        mListener.invoke(e.x.toInt(), e.y.toInt())
                    }

                    override fun onNothingSelected() {

                    }
                })
                chart.xAxis.apply {
                    axisMinimum = 0f
                    // The axis spans at least 0..6 so that seven slots exist even for short lists;
                    // for example, 3 entries give a maximum of 6 and 10 entries give 9.
                    axisMaximum = if (list.isNotEmpty()) {
                        max(6f, (list.size - 1).toFloat())
                    } else {
                        6f
                    }
                    setLabelCount(7, false)

                }
                // 设置可见的X轴范围
                chart.setVisibleXRangeMaximum(7f)
                // Setting both the maximum and the minimum visible range to 7 fixes the window at
                // seven x units, so more entries have to be dragged into view.
                chart.setVisibleXRangeMinimum(7f)
                // With 10 entries the view starts at x = 3.
                chart.moveViewToX(if (list.size > 7) (list.size - 7).toFloat() else 0f) // 默认显示最后7个数据
                mBinding.lineChart.axisLeft.apply {
                    setDrawAxisLine(false)  // 绘制轴线。只有网格线时设置为false
                    setDrawGridLines(false)
                    val localMin = list.minByOrNull { it.y }?.y ?: 0f
                    val localMax = list.maxByOrNull { it.y }?.y ?: 0f
                    // The bottom is the lower of the data minimum and the band minimum, less 10,
                    // floored at 0. For example, a data minimum of 35 and a limit of 40 give 25,
                    // while the default limit of 0 gives 0.
                    axisMinimum = 0f.coerceAtLeast(localMin.coerceAtMost(minLimitValue) - 10)
                    // The top is the larger of the data maximum and the band maximum, plus 10; for
                    // example, 80 and 70 give 90. The 90 fallback applies only when that sum is
                    // exactly 0.
                    axisMaximum = (localMax.coerceAtLeast(maxLimitValue) + 10).takeIf { it != 0f } ?: 90f
                }

                val fillColor = ContextCompat.getColor(chart.context, R.color.color_fb6727_8)
                // A new renderer is installed on every call, replacing the previous one.
                mBinding.lineChart.renderer =
                    object : LineChartRenderer(mBinding.lineChart, mBinding.lineChart.animator, mBinding.lineChart.viewPortHandler) {
                        // drawExtras runs after the line data is drawn, so the band is painted on
                        // top of the line across the full content width.
                        override fun drawExtras(c: Canvas) {
                            super.drawExtras(c)
                            // 获取图表的内容区域
                            val contentRect = mBinding.lineChart.viewPortHandler.contentRect
                            // 创建用于填充区域的画笔
                            val fillPaint = Paint()
                            fillPaint.color = fillColor
                            fillPaint.style = Paint.Style.FILL
                            // 计算最大值和最小值的Y坐标
                            val minY = mBinding.lineChart.getPixelForValues(0f, minLimitValue, YAxis.AxisDependency.LEFT).y.toFloat()
                            val maxY = mBinding.lineChart.getPixelForValues(0f, maxLimitValue, YAxis.AxisDependency.LEFT).y.toFloat()
                            // 绘制填充区域
                            c.drawRect(contentRect.left, maxY, contentRect.right, minY, fillPaint)
                        }
                    }

                // The 500 ms animation on both axes replays on each data load.
                chart.animateXY(500, 500)
                mBinding.lineChart.invalidate()
            } else {
                // With no entries the chart holds no data after clear(), so it shows this text
                // instead.
                mBinding.lineChart.setNoDataText(StringResUtils.getString(R.string.txt_not_data))
            }
        }
    }

}
