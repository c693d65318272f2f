/*
 * Draws a sleep-stage timeline: one horizontal row of bars per stage beside a fixed label column,
 * each bar placed and sized by its share of the whole night, plus a footer with the first start
 * time and the last end time. Horizontal positions come from the overall start and end timestamps
 * scaled by the measured width of the bar area. The bar area's height is copied from the measured
 * label column. Both measurements sit in remembered state that starts at zero, so the layout
 * settles only after a measuring pass triggers recomposition.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.SleepTypeBean
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

/**
 * 睡眠类型分布图组件
 * @param sleepData 睡眠数据列表
 * @param textSize 文字大小
 * @param barHeight 柱状图高度
 * @param labelSpacing 标签间距
 * @param groupSpacing 组间间距
 */
@Composable
fun SleepTypeChart(
    sleepData: List<SleepTypeBean>,
    textSize: TextUnit = 12.spx,
    barHeight: Dp = 10.dpx,
    labelSpacing: Dp = 9.dpx,
    groupSpacing: Dp = 14f.dpx
) {
    // 睡眠类型颜色映射
    val typeColors = mapOf(
        1 to Color(0xFFFFA7A7), // 清醒
        2 to Color(0xFF6699FF), // 轻睡 - 蓝色
        3 to Color(0xFF7F67E8), // 深睡 - 紫色
        4 to Color(0xFF76D3D1)   // 眼动
    )
    // The night's span comes from the first record's start and the last record's end. The list
    // must therefore be non-empty, because first() and last() throw otherwise, and ordered so that
    // these two records hold the earliest start and the latest end.
    val start = sleepData.first().startTimestamp
    val end = sleepData.last().endTimestamp
    // Every bar and gap width is a timestamp difference divided by this span and multiplied by the
    // bar area width, so the span must be above zero. For example, with a span of 7200 and a
    // measured width of 300 dp, a record from 1800 to 3600 gets 1800 / 7200 * 300 = 75 dp.
    val duration = (end - start).toFloat()
    // 动态测量宽度
    val chartWidth = remember { mutableStateOf(0.dp) }
    // Used inside the measuring callbacks to convert pixel sizes to dp.
    val density = LocalDensity.current
    // 名称列高度
    val nameColumnHeight = remember { mutableStateOf(0.dp) }

    // chartWidth is 0 on the first composition, so all bars start at zero width. The measured
    // width of the bar area then updates the state and triggers a recomposition with real widths.
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(12.dpx))
            .padding(16.dpx)
    ) {
        // The bar area takes the label column's measured height, so the four bar rows line up with
        // the four labels beside them.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 左侧分类标签列
            Column(
                modifier = Modifier
                    .padding(0.dpx)
                    .onSizeChanged { size ->
                        nameColumnHeight.value = with(density) { size.height.toDp() }
                    }
                    .wrapContentHeight()
            ) {
                // The label order here must match the type order 1, 4, 2, 3 used to build the bar
                // rows, which the typeColors comments pair with these labels.
                Text("清醒", color = Color.Gray, fontSize = textSize)
                Spacer(modifier = Modifier.height(labelSpacing))
                Text("眼动", color = Color.Gray, fontSize = textSize)
                Spacer(modifier = Modifier.height(labelSpacing))
                Text("轻度", color = Color.Gray, fontSize = textSize)
                Spacer(modifier = Modifier.height(labelSpacing))
                Text("深度", color = Color.Gray, fontSize = textSize)
            }
            // 间距
            Spacer(Modifier.width(8.dpx))
            // Fills the width left after the labels and the spacer. Its measured width becomes
            // chartWidth, and its height stays zero until the label column has been measured.
            Box(
                modifier = Modifier
                    .fillMaxWidth() // 自适应剩余空间
                    .onGloballyPositioned { coordinates ->
                        // 动态测量组件宽度
                        chartWidth.value = with(density) { coordinates.size.width.toDp() }
                    }
                    .height(nameColumnHeight.value)
                    .padding(0.dpx),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The parent Box's bottom alignment pins this column of rows to the bottom of the
                // label-height area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 2.dpx)
                ) {
                    // 睡眠状态行
                    listOf(1, 4, 2, 3).forEachIndexed { index, type ->
                        val filteredData = sleepData.filter { it.sleepType == type }

                        // 每种类型一行
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dpx),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // lastEnd holds where the previous bar of this type ended. It starts
                            // at the night's start, so the first spacer offsets the first bar from
                            // the left edge.
                            var lastEnd = start
                            // Bars are laid out in list order, each one relative to the previous
                            // bar rather than at an absolute position. Each type's records
                            // therefore need to be sorted by start time.
                            filteredData.forEach { data ->
                                // 绘制间距
                                if (data.startTimestamp > lastEnd) {
                                    // Only a positive gap gets a spacer. A record that starts at
                                    // or before lastEnd is placed directly after the previous bar.
                                    Spacer(
                                        Modifier.width(
                                            ((data.startTimestamp - lastEnd) / duration * chartWidth.value.value).dp
                                        )
                                    )
                                }

                                // 绘制有效区域
                                Box(
                                    modifier = Modifier
                                        .height(barHeight)
                                        .width(((data.endTimestamp - data.startTimestamp) / duration * chartWidth.value.value).dp)
                                        .background(
                                            typeColors[type] ?: Color.Gray,
                                            shape = RoundedCornerShape(2.dpx)
                                        ).padding(start=0.dpx, top=0.dpx, end=2.dpx, bottom = 0.dp)

                                )
                                // The next gap is measured from this record's end.
                                lastEnd = data.endTimestamp
                            }
                        }

                        // Three spacers separate the four rows, and none follows the last row.
                        if (index < 3) {
                            Spacer(modifier = Modifier.height(groupSpacing))
                        }
                    }
                }
            }
        }
        // 时间分布区域
        Spacer(modifier = Modifier.height(16.dpx))
        // SpaceBetween pushes the start time to the left edge and the end time to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // 入睡时间 - 使用首个睡眠数据
            Row(
                modifier = Modifier.padding(start = 16.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the drawable's own colors untinted.
                Icon(
                    painter = painterResource(id = R.drawable.ic_sleep_icon),
                    contentDescription = "Bed icon",
                    modifier = Modifier.size(18.dpx),
                    tint = Color.Unspecified
                )
                // 使用记录的起始时间（如23:15）
                val startTime = sleepData.firstOrNull()?.startTime ?: "--:--"
                // Shows the first record's startTime string unchanged, or "--:--" when the list is
                // empty.
                Text(
                    startTime,
                    modifier = Modifier.padding(start= 4.dpx),
                    fontSize = textSize
                )
            }

            // 起床时间 - 使用最后睡眠数据
            Row(
                modifier = Modifier.padding(end = 16.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_sunrise_icon),
                    contentDescription = "Sun icon",
                    modifier = Modifier.size(18.dpx),
                    tint = Color.Unspecified
                )
                // 使用最终唤醒时间（如07:30）
                val endTime = sleepData.lastOrNull()?.endTime ?: "--:--"
                // Shows the last record's endTime string unchanged, or "--:--" when the list is
                // empty.
                Text(
                    endTime,
                    modifier = Modifier.padding(start = 4.dpx),
                    fontSize = textSize
            )
            }
        }

    }
}

/**
 * The preview list covers all four types, repeats some records and is not sorted by start.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF5F5F5)
@Composable
fun PreviewSleepTypeChart() {
    SleepTypeChart(
        sleepData = listOf(
            SleepTypeBean(1, 1, 0L, 1800L, "", "", 0, 1800 , 1800),
            SleepTypeBean(3, 3, 3600L, 5400L, "", "", 3600, 5400, 1800),
            SleepTypeBean(2, 2, 1800L, 3600L, "", "", 1800, 3600, 1800),
            SleepTypeBean(3, 3, 3600L, 5400L, "", "", 3600, 5400, 1800),
            SleepTypeBean(2, 2, 1800L, 3600L, "", "", 1800, 3600, 1800),
            SleepTypeBean(3, 3, 3600L, 5400L, "", "", 3600, 5400, 1800),
            SleepTypeBean(4, 4, 5400L, 7200L, "", "", 5400, 7200, 1800),
        )
    )
}
