/*
 * Wraps a CombinedChart in Compose so bars and an optional line are drawn over the same x
 * positions. The factory builds the chart once with fixed styling, zoom turned off, a hidden left
 * axis and a multi-line x-axis renderer. It also attaches a selection listener that reports the x
 * index, the y value and the entry's Long data. The update block runs again on later compositions.
 * It rebuilds CombinedData from the current lists, or shows a no-data text when both lists are
 * empty, and then replays the animation.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.widget.chartview.MultiLineXAxisRenderer
import java.util.ArrayList

@Composable
fun SleepBankCombinedChart(
  barEntries: List<BarEntry> = ArrayList(),
  lineEntries: List<Entry> = ArrayList(),
  onChartClick: ((Int, Float, Long) -> Unit)? = null
) {
  val context = LocalContext.current
  // The listener is created only once in the factory. Reading through this state lets it call the
  // latest onChartClick instead of the one captured on the first composition.
  val currentOnChartClick = rememberUpdatedState(onChartClick)
  AndroidView(
    factory = { ctx ->
      CombinedChart(ctx).apply {
        // 基础样式配置
        description.isEnabled = false  // 禁用图表描述
        setDrawGridBackground(false)  // 禁用网格背景
        legend.isEnabled = false  // 禁用图例
        setExtraOffsets(0f, 8f, 0f, 18f)
        setScaleEnabled(false)  // 全局禁用缩放（包括双指+双击）
        setPinchZoom(false)    // 禁用双指缩放
        isDragEnabled = true   // 保留单指拖动

        xAxis.apply {
          position = XAxis.XAxisPosition.BOTTOM
          granularity = 1f
          setDrawGridLines(false)
          // The factory sees only the first lists, so update sets the formatter again for later
          // bar data.
          if (barEntries.isNotEmpty()) {
            valueFormatter = XDateAxisFormatter(barEntries)
          }
          textSize = 8f
          textColor = ContextCompat.getColor(ctx, R.color.txt_color)
        }

        // The left axis is hidden but still sets the vertical scale, so its transformer maps
        // x-axis label positions.
        xAxisRenderer = MultiLineXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT))

        axisRight.isEnabled = false // 禁用右侧坐标轴

        // Y轴配置（时长）
        axisLeft.apply {
          // Bars start from zero, so durations are not drawn relative to the smallest value.
          axisMinimum = 0f
          granularity = 1f
          isEnabled = false
        }

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

          override fun onValueSelected(e: Entry, h: Highlight?) {
            val x = e.x.toInt()
            val y = e.y
            // An entry whose data is not a Long reports 0 as its timestamp.
            val timestamp = e.data as? Long ?: 0L
            currentOnChartClick.value?.invoke(x, y, timestamp)
          }

          override fun onNothingSelected() {
          }
        })
      }
    },
    modifier = Modifier.fillMaxWidth().height(138.dpx), update = { chart ->
      if (lineEntries.isEmpty() && barEntries.isEmpty()) {
        // Clearing the data makes the chart show the no-data text instead of the previous content.
        chart.setData(null)
        chart.setNoDataTextColor(Color.parseColor(("#666666")))
        chart.setNoDataText(StringResUtils.getString(R.string.txt_not_data))
      } else {
        val combinedData = CombinedData()

        // 1. 设置柱状图数据
        if (barEntries.isNotEmpty()) {
          val barDataSet = BarDataSet(barEntries, "").apply {
            // The colors cycle per bar, so the fifth bar reuses the first color.
            this.setColors(
              0xFF6B69D8.toInt(),
              0xFF2591FF.toInt(),
              0xFF5ECDCD.toInt(),
              0xFFFF8B79.toInt()
            ) // 柱状颜色
            setDrawValues(false)  // 不显示数值标签
          }
          val barData = BarData(barDataSet).apply {
            // The width is in x units, so with a spacing of 1 each bar fills 15% of the gap
            // between neighbours.
            barWidth = 0.15f
          }
          combinedData.setData(barData)
          // 两端留出半个柱宽，避免首尾柱子被裁切
          chart.xAxis.apply {
            valueFormatter = XDateAxisFormatter(barEntries)
            // This adds 0.075 of padding at each end so the first and last bars are not cut off.
            spaceMin = barData.barWidth / 2f
            spaceMax = barData.barWidth / 2f
          }
        }

        // 2. 设置折线图数据
        if (lineEntries.isNotEmpty()) {
          val lineDataSet = LineDataSet(lineEntries, "").apply {
            color = 0xFF829FB8.toInt()
            lineWidth = 1.5f
            setDrawCircles(true)
            circleRadius = 4f
            setCircleColor(0xFF829FB8.toInt())
            circleHoleColor = Color.WHITE
            setDrawValues(true)
            valueTextSize = 10f
            valueTextColor = 0xFF829FB8.toInt()
            valueFormatter = object : ValueFormatter() {
              override fun getPointLabel(entry: Entry?): String {
                // The line point's x is used as an index into barEntries, and a null entry falls
                // back to index 0. The label stays empty when no bar exists there or that bar's y
                // is 0.
                val item = barEntries.getOrNull(entry?.x?.toInt() ?: 0)
                return item?.takeIf { it.y != 0f }?.let { entry?.y?.toLong()?.toHoursMinutes(noZero = true) } ?: ""
              }
            }
          }
          combinedData.setData(
            LineData(
              lineDataSet
            )
          )
        }

        // 应用数据并刷新
        chart.data = combinedData
      }

      // 刷新图表动画
      chart.animateXY(500, 500)
      chart.invalidate()
    })
}
