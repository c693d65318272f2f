/*
 * Draws a sleep-stage chart as a rounded card: a Canvas with four rows, one per sleep stage, and a
 * row of start and end times below it. Each segment's bar width is its share of the summed
 * durations. The bars are laid end to end from left to right in list order, each in its stage's
 * row. Divider lines and stage labels are then painted over the bars. The time strings are shown
 * exactly as passed in, not derived from the segments.
 */
package com.syrozo.hrv.compose.view

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.SleepTypeBean
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

@Composable
fun SleepStageContinuousView(
    sleepDataList: List<SleepTypeBean>,
    barHeight: Dp = 25.dpx,
    gap: Dp = 8.dpx,
    lineWidth: Dp = 1.dpx,
    stageColors: Map<Int, Color> = mapOf(
        1 to Color(0xFFFF674F),
        2 to Color(0xFF5AC8FA),
        3 to Color(0xFF0983FE),
        4 to Color(0xFF5856D6)
    ),
    scale: Float = 1.5f,
    startTime: String = "01:38",
    endTime: String = "08:04",
    modifier: Modifier = Modifier,
) {
    // The scale factor enlarges bar height and gap, and the canvas height follows the four rows.
    // Line width and corner radius are unaffected.
    val barHeightDp = barHeight * scale
    val gapDp = gap * scale
    val density = LocalDensity.current
    // Keys match the stageColors keys and the row offsets used below, so adding a stage means
    // changing all three.
    val stageLabels = mapOf(1 to "清醒", 2 to "动眼", 3 to "核心", 4 to "深度")

    // The caller's modifier comes first in the chain, so any padding it adds sits outside the
    // background, while the 16.dpx padding here sits inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF0F4FF), RoundedCornerShape(16.dpx))
            .padding(16.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeightDp * 4 + gapDp * 3)
        ) {
            val canvasWidth = size.width

            // Sum total timestamp
            val totalTimestamp = sleepDataList.sumOf { it.endTimestamp - it.startTimestamp }.toFloat()
            // Pixels per timestamp unit, taken from summed durations rather than first start to
            // last end, so idle time between segments takes no width. Example: four segments of
            // 1800 on a 720 px canvas give 0.1, so each bar is 180 px.
            val scaleX = canvasWidth / totalTimestamp

            // The scaled Dp values are turned into pixels with the density read outside the
            // Canvas.
            val barHeightPx = with(density) { barHeightDp.toPx() }
            val gapPx = with(density) { gapDp.toPx() }
            var startX = 0f

            // Draw sleep stage bars
            sleepDataList.forEach { sleepData ->
                val color = stageColors[sleepData.sleepType] ?: Color.Gray
                val duration = (sleepData.endTimestamp - sleepData.startTimestamp).toFloat()
                val barWidth = duration * scaleX
                // A row's top is (type − 1) × (bar + gap); with bar 30 and gap 10, type 3 starts
                // at y = 80. Any other type falls into the top row.
                val yOffset = when (sleepData.sleepType) {
                    1 -> 0 * barHeightPx
                    2 -> 1 * barHeightPx + gapPx
                    3 -> 2 * barHeightPx + 2 * gapPx
                    4 -> 3 * barHeightPx + 3 * gapPx
                    else -> 0f
                }
                drawRoundRect(
                    color = color,
                    topLeft = Offset(startX, yOffset),
                    size = Size(barWidth, barHeightPx),
                    cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx())
                )
                // Position comes only from running width, not from the segment's own timestamps,
                // so list order decides where each bar lands.
                startX += barWidth
            }

            // Draw horizontal dividing lines
            for (i in 1..3) {
                // These lines are drawn after the bars, in the middle of each gap between rows. For
                // example, i = 1 with barHeightPx 30 and gapPx 10 gives y = 35.
                val y = i * barHeightPx + (i - 1) * gapPx + gapPx / 2
                drawLine(
                    color = Color(0xFFE1E4F0),
                    start = Offset(0f, y),
                    end = Offset(canvasWidth, y),
                    strokeWidth = lineWidth.toPx()
                )
            }

            // Draw stage labels
            stageLabels.forEach { (sleepType, label) ->
                val yOffset = when (sleepType) {
                    1 -> 0 * barHeightPx
                    2 -> 1 * barHeightPx + gapPx
                    3 -> 2 * gapPx + 2 * barHeightPx
                    4 -> 3 * gapPx + 3 * barHeightPx
                    else -> 0f
                }
                drawContext.canvas.nativeCanvas.apply {
                    // Text is drawn with the platform canvas and an android.graphics.Paint, whose
                    // textSize is in pixels, hence the sp-to-px conversion.
                    val paint = Paint().apply {
                        color = android.graphics.Color.parseColor("#A6A9B7")
                        textSize = with(density) { 14.sp.toPx() }
                    }
                    // The y argument is the text baseline; half the bar height plus 5 px puts it a
                    // little below the row's middle so the text looks centred. With bar 30, the
                    // row-2 label baseline is 40 + 15 + 5 = 60.
                    drawText(label, 0f, yOffset + barHeightPx / 2 + 5, paint)
                }
            }
        }

        // Time labels
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dpx),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween on the outer Row pushes this start group to the left edge and the end
            // group to the right.
            Row(
                Modifier,
                Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and text share one tint, so a colour change must be made in both places.
                Icon(
                    painter = painterResource(R.drawable.ic_sleep_icon),
                    contentDescription = "Start time",
                    modifier = Modifier.size(16.dpx),
                    tint = Color(0xFF8478F8)
                )
                Spacer(modifier = Modifier.width(4.dpx))
                Text(
                    text = startTime,
                    fontSize = 14.spx,
                    color = Color(0xFF8478F8)
                )
            }
            // The end-time group mirrors the start group, with its own icon and tint.
            Row(
                Modifier,
                Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_sunrise_icon),
                    contentDescription = "End time",
                    modifier = Modifier.size(16.dpx),
                    tint = Color(0xFFFFAC3E)
                )
                Spacer(modifier = Modifier.width(4.dpx))
                Text(
                    text = endTime,
                    fontSize = 14.spx,
                    color = Color(0xFFFFAC3E)
                )
            }
        }
    }
}

// Preview function with mock data
@Preview
@Composable
fun PreviewSleepStageContinuousView() {
    // The mock segments only feed the bars; the start and end time strings passed below are fixed
    // and are not computed from them.
    val mockSleepData = listOf(
        SleepTypeBean(1, 1, 0, 1800, "", "", 0, 1800, 1800),
        SleepTypeBean(2, 2, 1800, 3600, "", "", 1800, 3600, 1800),
        SleepTypeBean(3, 3, 3600, 5400, "", "", 3600, 5400, 1800),
        SleepTypeBean(4, 4, 5400, 7200, "", "", 5400, 7200, 1800)
    )

    // The preview's extra padding falls outside the card background, because the caller's modifier
    // comes first in the chain.
    SleepStageContinuousView(
        sleepDataList = mockSleepData,
        barHeight = 25.dpx,
        gap = 8.dpx,
        lineWidth = 1.dpx,
        scale = 1.5f,
        startTime = "01:38",
        endTime = "08:04",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dpx)
    )
}
