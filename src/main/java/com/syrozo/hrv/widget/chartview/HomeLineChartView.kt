/*
 * Wraps an MPAndroidChart line chart, inflated from a layout into this RelativeLayout, as a
 * horizontally scrolling series with multi-line x labels, band-coloured point circles and a shaded
 * reference band. Callers run initLineChart first with the label list to set margins, axes, zoom
 * and the label formatter, then setLineData with the entries to bind data, circle colours, the
 * selection callback, the y range and a custom renderer. Both methods work on the same chart from
 * the binding, and the selection callback reads the x formatter that initLineChart installs.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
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
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutLinechartViewBinding
import com.syrozo.hrv.utils.ext.StringResUtils

class HomeLineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * The layout is inflated and attached to this view on first access, so the first call to
     * either method builds the child views rather than the constructor.
     */
    private val mBinding by lazy { LayoutLinechartViewBinding.bind(inflate(context, R.layout.layout_linechart_view, this)) }

    /**
     * 初始化折线图的坐标轴、描述与图例
     */
    fun initLineChart(xLabelValues: List<String>, isMargin: Boolean = true) {
        // Inside this block, unqualified names such as xAxis, zoom and axisLeft refer to the chart
        // itself.
        with(mBinding.lineChart) {
            //数据为空时显示无数据提示
            if (xLabelValues.isEmpty()) {
                // With no labels, only the placeholder text is set, and margins, axes and zoom
                // keep whatever an earlier call left.
                setNoDataText("暂无数据~")
                return
            }
            // Unqualified LayoutParams here is RelativeLayout.LayoutParams, matching the parent of
            // the chart, and assigning it back below makes the margin change take effect.
            val layoutParams = mBinding.lineChart.layoutParams as LayoutParams
            if (isMargin) {
                layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.qc_dp_30)
                layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.qc_dp_30)
            } else {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
            mBinding.lineChart.layoutParams = layoutParams
            mBinding.lineChart.clear()

            //x轴属性设置
            xAxis.setDrawAxisLine(false)     //不绘制x轴
            xAxis.setDrawGridLines(false)
            xAxis.gridColor = ContextCompat.getColor(context, R.color.txt_color)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)   //x轴位置
            xAxis.textSize = 6f     //字体大小
            xAxis.textColor = ContextCompat.getColor(context, R.color.txt_color_50)    //字体颜色
            // With the minimum at 0 and granularity 1, label positions fall on whole indices 0, 1,
            // 2… that the formatter maps straight into xLabelValues.
            xAxis.axisMinimum =  0f
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.enableGridDashedLine(10f, 10f, 0f) //虚线（竖线）设置
            xAxis.setEnabled(true) // 启用X轴
            xAxis.setDrawLabels(true) // 绘制标签 x轴值
            xAxis.granularity =1f
            xAxis.setGranularityEnabled(true)

            // 设置多行 XAxis
            val transformer= getTransformer(YAxis.AxisDependency.LEFT)
            setXAxisRenderer(MultiLineXAxisRenderer(mBinding.lineChart.viewPortHandler, mBinding.lineChart.xAxis, transformer))
            // 设置最小的可缩放范围
            setScaleMinima(1f, 1f) // x轴最小可缩放到 1 倍，即不支持继续缩小
            // 更新 viewPortHandler
            getViewPortHandler().refresh(Matrix(), mBinding.lineChart, true)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Example: value 2.0 gives index 2, and a label "08-01 10:00" becomes two
                    // lines "08-01" and "10:00"; indices outside the list, such as -1, yield an
                    // empty label.
                    val index = value.toInt()
                    return if (index in 0 until xLabelValues.size) {
                        val originalLabel = xLabelValues[index]
                        originalLabel.replace(" ", "\n") // 在空格处换行
                    } else {
                        "" // 返回空字符串以隐藏标签
                    }
                }
            }
            // Extra bottom space leaves room for the second line of each label.
            setExtraBottomOffset(10f)

            //左y轴
            val leftAxis = mBinding.lineChart.axisLeft
            leftAxis.setDrawLabels(false)
            leftAxis.setDrawAxisLine(false) //不绘制Y轴线
            leftAxis.setEnabled(false) //不显示Y轴线
            leftAxis.setTextSize(6f)
            //右y轴
            val rightAxis = mBinding.lineChart.axisRight
            rightAxis.setDrawLabels(false)
            rightAxis.setDrawAxisLine(false) //不绘制Y轴线
            rightAxis.setEnabled(false) //不显示Y轴线
            rightAxis.setTextSize(6f)

            // 按每屏6个标签计算X轴缩放倍数
            val scaleFactor = xLabelValues.size / 6.0f
            zoom(scaleFactor, 1f, 0f, 0f)
            // Scaling is switched off only after the zoom is applied, so users drag through the
            // labels but cannot pinch away from six per screen.
            mBinding.lineChart.isScaleEnabled = false // 禁用缩放
            mBinding.lineChart.isDragEnabled = true // 启用拖动
            // This overrides the disable above, so the left axis ends up enabled while its labels
            // and axis line stay off.
            axisLeft.setEnabled(true) // 显示左侧Y轴
            axisRight.setEnabled(false) // 隐藏右侧Y轴

            mBinding.lineChart.invalidate()

            //图表描述
            val description = Description()
            description.text = ""
            description.setTextAlign(Paint.Align.CENTER)
            description.textSize = 16f
            description.setPosition(200f, 150f)//文字的中心点
            description.textColor = ContextCompat.getColor(context, R.color.bottom_select)
            // Because the description is disabled, none of the text, size or position settings
            // above are drawn.
            description.isEnabled = false
            mBinding.lineChart.setDescription(description)

            //设置图例Legend
            val legend = mBinding.lineChart.getLegend()
            legend.form = Legend.LegendForm.NONE //显示格式
            legend.setTextColor(ContextCompat.getColor(context, R.color.white)); //颜色
            legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP;
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER;
            legend.orientation = Legend.LegendOrientation.HORIZONTAL;
            legend.textSize = 10f
        }
    }
    /**
     * 设置折线数据、圆点颜色与参考区间背景
     */
    fun setLineData(
        list: List<Entry>,
        hrvIntervalValues: List<Int>,
        overLimitValue: Int,
        limitValue: Pair<Int, Int> = 0 to 0,
        mListener: ((Int, Int) -> Unit)) {
        // Clearing drops the previous data; for an empty list, the method returns after setting
        // the placeholder text and leaves the chart empty.
        with(mBinding.lineChart) {

            clear()
            // With the default pair 0 to 0, both limits are 0, which gives a zero-height band and
            // no effect on the y range beyond the 0 floor.
            val minLimit = limitValue.first.toFloat()
            val maxLimit = limitValue.second.toFloat()
            //设置数据
            if (list.isEmpty()) {
                mBinding.lineChart.setNoDataText(StringResUtils.getString(R.string.txt_not_data))
                return
            }
            val lineDataSet = LineDataSet(list, "").apply {
                color = ContextCompat.getColor(context, R.color.main_line_1)
                enableDashedLine(20f, 5f, 0f) //折线虚线(间隔)
                enableDashedHighlightLine(50f, 15f, 0f) //高亮虚线(间隔)
                lineWidth = 2f       //设置折线宽度
                setDrawCircles(true);   //是否可以画小圆圈
                circleRadius = 5f
                valueTextColor = ContextCompat.getColor(context, R.color.circular_start_color)
                // A text size of 0 keeps point values from showing as text next to the circles.
                valueTextSize = 0f             //数值显示字体大小
                setDrawFilled(false) //显示填充（这里是线下面要不要填充）
                // 获取颜色列表
                val colors = mutableListOf<Int>()
                // Thresholds are read as six ascending bounds, with y truncated to Int and the
                // first match winning. Example: with [20,30,40,50,60,70] and overLimitValue 100, y
                // 45.7 becomes 45 and gets walking_Leisurely_color, while 120 gets
                // over_limit_color.
                if (hrvIntervalValues.isNotEmpty()) {
                    try {
                        for (data in list) {
                            val heartRate = data.y.toInt()
                            // 根据 heartRate 的值确定颜色
                            val color = when {
                                heartRate < hrvIntervalValues[0] -> ContextCompat.getColor(context, R.color.exhausted_color)
                                heartRate < hrvIntervalValues[1] -> ContextCompat.getColor(context, R.color.slightly_color)
                                heartRate < hrvIntervalValues[2] -> ContextCompat.getColor(context, R.color.clear_color)
                                heartRate < hrvIntervalValues[3] -> ContextCompat.getColor(context, R.color.walking_Leisurely_color)
                                heartRate < hrvIntervalValues[4] -> ContextCompat.getColor(context, R.color.carefree_content_color)
                                heartRate < hrvIntervalValues[5] -> ContextCompat.getColor(context, R.color.feel_fresh_color)
                                heartRate < overLimitValue -> ContextCompat.getColor(context, R.color.force_awakens_color)
                                else -> ContextCompat.getColor(context, R.color.over_limit_color)
                            }

                            // 将颜色添加到颜色列表中
                            colors.add(color)
                        }
                    }catch (e:Exception){
                        // With fewer than six thresholds, an index error ends the loop, and
                        // clear_color is appended after the colours gathered so far; the library
                        // repeats circle colours by index modulo the list size.
                        colors.add(ContextCompat.getColor(context, R.color.clear_color))
                    }
                }
                setCircleColors(if (colors.isEmpty()){
                    listOf(ContextCompat.getColor(context, R.color.clear_color))
                }else{
                    colors
                })

            }

            //将所有LineDataSet传入可进行LineData的创建
            val lineDatas = ArrayList<ILineDataSet>()
            lineDatas.add(lineDataSet)
            val lineData = LineData(lineDatas)
            mBinding.lineChart.setData(lineData)
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight?) {
                    // Example: an entry at (3.0, 58.6) reaches mListener as (3, 58).
                    val index = e.x.toInt()
                    val formattedX = mBinding.lineChart.xAxis.valueFormatter.getFormattedValue(index.toFloat(), mBinding.lineChart.xAxis)
                    val value = e.y.toInt()
                    mListener.invoke(index, value)
                }

                override fun onNothingSelected() {
                    // 当没有数据点被选中时的操作
                }
            })
            // A single point gets a fixed range of -0.5 to 0.5 so it sits centred; otherwise the
            // view jumps to x = size-1, the last point when entries use x 0..n-1, and fixed bounds
            // are cleared so the data decides them.
            if (list.size <= 1){
                xAxis.axisMinimum = -0.5f
                xAxis.axisMaximum =  0.5f
            }else{
                moveViewToX(list.size - 1f)
                xAxis.resetAxisMinimum()
                xAxis.resetAxisMaximum()
            }
            //左y轴
            val leftAxis = mBinding.lineChart.axisLeft
            leftAxis.setDrawAxisLine(false) //不绘制Y轴线
            leftAxis.setDrawGridLines(false)
            // 动态计算左侧轴的最小值和最大值
            val minEntry = list.minByOrNull { it.y }?.y ?: 0f
            val maxEntry = list.maxByOrNull { it.y }?.y ?: 0f
            // Example: data from 35 to 80 with limits 40 to 60 gives a minimum of 25 and a maximum
            // of 90; the minimum never goes below 0, and only a computed maximum of exactly 0
            // falls back to 90.
            leftAxis.axisMinimum = (minOf(minEntry, minLimit) - 10).coerceAtLeast(0f)
            leftAxis.axisMaximum = (maxOf(maxEntry, maxLimit) + 10).takeIf { it != 0f } ?: 90f

            //参考区间的背景填充
            val color = ContextCompat.getColor(context, R.color.color_fb6727_8) // 参考区间填充颜色
            val lineE = animator
            val viewPort = viewPortHandler

            // A new renderer is built on each call, capturing this call's limits and colour, and
            // it replaces whatever renderer was set before.
            val renderer = object : LineChartRenderer(this,lineE,viewPort) {
                override fun drawExtras(c: Canvas) {
                    // The band is painted after the circles drawn by super, so it covers the line
                    // and points wherever it overlaps them.
                    super.drawExtras(c)

                    // 绘制参考区间背景填充
                    val contentRect: RectF = viewPortHandler.contentRect
                    val backgroundPaint = Paint()
                    backgroundPaint.color = color
                    backgroundPaint.style = Paint.Style.FILL

                    val upX = 0f
                    // minLimit maps to the larger pixel y, lower on screen, so it becomes the
                    // bottom edge, while the band spans the full content width.
                    val upY = getPixelForValues(upX, minLimit, YAxis.AxisDependency.LEFT).y.toFloat()
                    val lowX = 0f
                    val lowY = getPixelForValues(lowX, maxLimit, YAxis.AxisDependency.LEFT).y.toFloat()
                    val left = contentRect.left
                    val top = lowY
                    val right = contentRect.right
                    val bottom = upY
                    c.drawRect(left, top, right, bottom, backgroundPaint)
                }
            }
            mBinding.lineChart.setRenderer(renderer)
            // Both axes animate over 500 ms each on every data update.
            animateXY(500,500)
            mBinding.lineChart.invalidate()
        }
    }
}
