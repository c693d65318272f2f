/*
 * Wraps a line chart in a RelativeLayout and fills it with one dashed series whose point circles
 * are colored by interval bounds. initLineChart sets the fixed axis, legend and description
 * styling and installs the multi-line x-axis renderer, so it is meant to run before setLineData.
 * Each setLineData call rebuilds the data, labels, y range, two limit lines and a renderer that
 * shades the band between them. An empty list instead clears the chart and shows the no-data text.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.graphics.Canvas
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
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutLinechartViewBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils

class HomeLineChartView_ : RelativeLayout {

    /**
     * Inflated into this view on first access, so the layout is added the first time any method
     * touches the chart.
     */
    private val mBinding: LayoutLinechartViewBinding by lazy {
        LayoutLinechartViewBinding.bind(
            inflate(
                context, R.layout.layout_linechart_view, this
            )
        )
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /***
     * 设置折线图的数据
     * @param list 数据值
     * @param xLabelValues x轴的文字,等于0就不显示
     * @param yLabels y轴的文字
     */
    fun setLineData(
        list: List<Entry>, xLabelValues: List<String>,
        yLabels: List<String>,
        hrvIntervalValue : List<Int>,
        overLimitValue : Int,
        limitValue: Pair<Float, Float> = Pair(0f, 0f) //获取默认阙值
    ) {
        if (list.isNotEmpty()) {
            val dataSet = LineDataSet(list, "")
            dataSet.color = ContextCompat.getColor(context, R.color.main_line_1)
            dataSet.enableDashedLine(20f, 5f, 0f)
            dataSet.enableDashedHighlightLine(50f, 15f, 0f)
            dataSet.lineWidth = 1f
            dataSet.setDrawCircles(true)
            // This overrides the 1f width set two lines above, so the line is drawn 2 wide.
            dataSet.lineWidth = 2f
            dataSet.circleRadius = 5f
            dataSet.valueTextColor = ContextCompat.getColor(context, R.color.circular_start_color)
            dataSet.valueTextSize = 0f
            dataSet.setDrawFilled(false)
            //数据点颜色设置

            val colorList = arrayListOf<Int>()
            // A non-empty bounds list is read at indexes 0 to 5, so it needs at least six
            // ascending values; a shorter list can throw once a point falls past the last bound
            // present.
            if(hrvIntervalValue.isNotEmpty()) {
                // Each entry adds exactly one color in entry order, so circleColors lines up with
                // the points.
                for (i in list) {
                    when {
                        // y is truncated before comparing. Example: bounds [20,30,40,50,60,70] and
                        // overLimitValue 100: 45.9 becomes 45 and falls in 40..<50
                        // (walking_Leisurely_color), 19.9 becomes 19 (exhausted_color), 85 lands
                        // in 70..<100 and 100 is over the limit. The else branch only catches
                        // values no range covers, such as when the bounds are not ascending.
                        i.y.toInt() < hrvIntervalValue[0] -> {
                            colorList.add(ColorUtils.getColor(R.color.exhausted_color))
                        }
                        i.y.toInt() in hrvIntervalValue[0] until hrvIntervalValue[1] -> {
                            colorList.add(ColorUtils.getColor(R.color.slightly_color))
                        }
                        i.y.toInt() in hrvIntervalValue[1]..<hrvIntervalValue[2] -> {
                            colorList.add(ColorUtils.getColor(R.color.clear_color))
                        }
                        i.y.toInt() in hrvIntervalValue[2]..<hrvIntervalValue[3] -> {
                            //缓慢悠闲
                            colorList.add(ColorUtils.getColor(R.color.walking_Leisurely_color))
                        }
                        i.y.toInt() in hrvIntervalValue[3]..<hrvIntervalValue[4] -> {
                            //自在从容
                            colorList.add(ColorUtils.getColor(R.color.carefree_content_color))
                        }
                        i.y.toInt() in hrvIntervalValue[4]..<hrvIntervalValue[5]-> {
                            //神清气爽
                            colorList.add(ColorUtils.getColor(R.color.feel_fresh_color))
                        }
                        i.y.toInt() in hrvIntervalValue[5]..<overLimitValue -> {
                            //精力旺盛
                            colorList.add(ColorUtils.getColor(R.color.force_awakens_color))
                        }
                        // A value equal to or above overLimitValue counts as over the limit.
                        i.y.toInt() >= overLimitValue -> {
                            //超限
                            colorList.add(ColorUtils.getColor(R.color.over_limit_color))
                        }
                        else -> {
                            //默认
                            colorList.add(ColorUtils.getColor(R.color.none_color))
                        }
                    }
                }
                // With an empty bounds list this is skipped and the circles keep the data set's
                // existing color setting.
                dataSet.circleColors = colorList
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(dataSet)
            val lineData = LineData(dataSets)
            // Assigning new LineData replaces whatever series an earlier call set.
            mBinding.lineChart.data = lineData//把数据set进去

            //设置x轴的值
            mBinding.lineChart.xAxis.setLabelCount(xLabelValues.size.coerceAtMost(5), true)

            // With no labels the formatter is not replaced, so one set by an earlier call stays in
            // use.
            if (xLabelValues.isNotEmpty()) {
                mBinding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // X values are entry indexes, so 2.7 maps to label 2; indexes outside the
                        // list get an empty label, and spaces in a label become line breaks.
                        val index = value.toInt()
                        return if (index >= 0 && index < xLabelValues.size) {
                            xLabelValues[index].replace(" ", "\n")
                        } else {
                            "" // 返回空字符串以避免越界错误
                        }
                    }
                }
            }
            // Needs at least two numeric strings. The left minimum set here is overwritten from
            // the data further down, so only the right-axis maximum from this branch lasts.
            if (yLabels.isNotEmpty()) {
                mBinding.lineChart.axisLeft.axisMinimum =yLabels[0].toFloat()
                mBinding.lineChart.axisRight.axisMaximum = yLabels[1].toFloat()
            } else {
                mBinding.lineChart.axisLeft.axisMinimum = 0F
                mBinding.lineChart.axisRight.axisMaximum = 100F
            }
            // The first value is the lower band edge with its label above the line, the second the
            // upper edge with its label below; the default (0,0) puts both lines at 0.
            val (redLimit, blueLimit) = limitValue
            val color = ContextCompat.getColor(mBinding.lineChart.context, R.color.txt_color_sub)
            //第一条限制线，标签放左上
            val limitLine = LimitLine(redLimit, redLimit.toInt().toString())
            limitLine.lineWidth = 0F
            limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            limitLine.textSize = 8f
            limitLine.textColor = color
            // 第二条限制线，标签放左下
            val blueLimitLine = LimitLine(blueLimit, blueLimit.toInt().toString())
            blueLimitLine.lineWidth = 0F
            blueLimitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            blueLimitLine.textSize = 8f
            blueLimitLine.textColor = color

            // 设置到 YAxis
            mBinding.lineChart.axisLeft.apply {
                // Removing first keeps repeated calls from stacking limit lines.
                removeAllLimitLines() // 清空之前的限制线
                addLimitLine(limitLine)
                addLimitLine(blueLimitLine)
                setDrawAxisLine(false)
                setDrawGridLines(false)
            }

            //设置最大最小值
            //当最大或者最小值和不在5的倍数值，设置最大或者最小值后坐标轴不一定能够顶到刻度，列：当最小值设置为55时坐标轴显示为60，
            //此时给人的感觉好像点晚上面显示了，所以给坐标轴往上或者往下加5的值,此时坐标轴顶到刻度上显示了55
            mBinding.lineChart.axisLeft.axisMinimum =
                (list.minByOrNull { it.y }?.y?.coerceAtMost(redLimit)?.minus(5) ?: 0f).coerceAtLeast(0F)
            // The maximum is the larger of the highest y and blueLimit, plus 5: highest 72 with
            // blueLimit 80 gives 85. The minimum above works the same way downward and is floored
            // at 0: lowest 58 with redLimit 50 gives 45. Because the list is non-empty here, 90 is
            // used only when that sum is exactly 0.
            mBinding.lineChart.axisLeft.axisMaximum =
                (list.maxByOrNull { it.y }?.y?.coerceAtLeast(blueLimit)?.plus(5) ?: 0f).takeIf { it != 0f}
                    ?: 90f

            //两条限制线之间的填充色
            val fillColor = ContextCompat.getColor(mBinding.lineChart.context, R.color.txt_eff0fc)
            // The renderer is replaced on every call so the redLimit and blueLimit it captures
            // match the current limit lines.
            mBinding.lineChart.setRenderer(
                object : LineChartRenderer(
                    mBinding.lineChart, mBinding.lineChart.animator, mBinding.lineChart.viewPortHandler
                ) {

                    /***
                     * 在两条限制线之间绘制填充区域
                     * @param c
                     */
                    override fun drawExtras(c: Canvas) {
                        // The band is painted after super.drawExtras, so it lands on top of
                        // whatever that call drew.
                        super.drawExtras(c)
                        val contentRect = mBinding.lineChart.viewPortHandler.contentRect
                        val paint = Paint()
                        paint.color = fillColor
                        paint.style = Paint.Style.FILL//实心
                        // Only the y of each converted point is used; screen y grows downward, so
                        // the higher blueLimit gives the smaller upperY, which serves as the
                        // rectangle's top.
                        val lowerY = mBinding.lineChart.getPixelForValues(0f, redLimit, YAxis.AxisDependency.LEFT).y.toFloat()
                        val upperY = mBinding.lineChart.getPixelForValues(0f, blueLimit, YAxis.AxisDependency.LEFT).y.toFloat()
                        c.drawRect(contentRect.left, upperY, contentRect.right, lowerY, paint)
                    }
                })
        // Moves the viewport's left edge to the last entry's index.
        mBinding.lineChart.moveViewToX(list.size.toFloat() - 1)//让折线图默认从右边显示
        } else {
            // Removing the data makes the chart show the no-data text set on the next line.
            mBinding.lineChart.clear()
            mBinding.lineChart.setNoDataText(StringUtils.getString(R.string.txt_not_data))
        }
        // Runs on both branches so the chart redraws after data is set or cleared.
        mBinding.lineChart.invalidate()
    }

    /***
     * 初始化折线图
     *
     */
    fun initLineChart() {
        val xAxis = mBinding.lineChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.gridColor = ColorUtils.getColor( R.color.txt_color)//x轴网格线的颜色
        // Labels sit under the plot; granularity 1 below keeps one label step per entry index,
        // matching the index-based formatter.
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 6f
        xAxis.textColor = ColorUtils.getColor(R.color.txt_color_50)

        // Starts the axis at index 0, the first entry.
        xAxis.axisMinimum = 0F

        xAxis.setAvoidFirstLastClipping(true)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.isEnabled = true
        xAxis.setDrawLabels(true)
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setLabelRotationAngle(0f)
        // The renderer maps x values through the left-axis transformer, the same dependency used
        // when converting the limit values to pixels.
        mBinding.lineChart.setXAxisRenderer(MultiLineXAxisRenderer(mBinding.lineChart.viewPortHandler,  mBinding.lineChart.xAxis,   mBinding.lineChart.getTransformer(YAxis.AxisDependency.LEFT)))
        val axisLeft = mBinding.lineChart.axisLeft
        val axisRight = mBinding.lineChart.axisRight
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawAxisLine(false)
        // Both y axes are switched off for display; axisLeft is still where setLineData sets the
        // range and the limit lines.
        axisLeft.isEnabled = false
        axisRight.setDrawLabels(false)
        axisRight.setDrawAxisLine(false)
        axisRight.isEnabled = false

        // 不显示Y轴
        //不可以缩放
        mBinding.lineChart.setScaleEnabled(false)
        // Scaling is off but dragging stays on, so the series can only be panned horizontally.
        mBinding.lineChart.setDragEnabled(true)

        //设置图表的描述文字
        val description = Description()
        description.text = ""
        description.textAlign = Paint.Align.CENTER
        description.textSize = 16f
        description.setPosition(200f, 150f)
        description.textColor = ColorUtils.getColor(R.color.bottom_select)
        // With the description disabled, its text, size and position above are not drawn.
        description.isEnabled = false
        mBinding.lineChart.description = description

        val l: Legend = mBinding.lineChart.legend
        // A NONE form draws no legend shape next to the empty data set label.
        l.form = Legend.LegendForm.NONE
        l.textColor = ColorUtils.getColor(R.color.white)
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.textSize = 10F
    }

    fun clean() {
        // Unlike the empty-list path of setLineData, this does not reset the no-data text or call
        // invalidate itself.
        mBinding.lineChart.clear()
    }

}
