/*
 * Draws a sleep-stage breakdown as a right-aligned colour legend followed by one white card per
 * stage. SleepStageChart passes each SleepStage's fields unchanged to SleepStageItem and uses
 * LegendItem for the legend. Each card shows a title row above a bar whose Canvas paints low,
 * normal and high bands from fractional ratios. drawDiagonalStripesOverlay then adds stripes over
 * the bands, and a black marker line goes on top. No state is kept, so everything is redrawn from
 * the parameters on recomposition.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.bean.SleepStage
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.highRatioColor
import com.syrozo.hrv.compose.base.lowRatioColor
import com.syrozo.hrv.compose.base.normalRatioColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub

/**
 * The ratios and markerPosition are fractions of the inner bar width, not percentages. Each band
 * starts where the previous one ends. Example: a 300px-wide canvas with ratios 0.3/0.4/0.3 gets
 * bands spanning 0–90, 90–210 and 210–300. If the ratios sum above 1, the high band runs past the
 * edge and is clipped. If they sum below 1, the rest stays white.
 */
@Composable
fun SleepStageItem(
    name: String = "",
    percentage: Int = 0,
    duration: String = "",
    lowRatio: Float = 0f,
    normalRatio: Float = 0f,
    highRatio: Float = 0f,
    markerPosition: Float = 0f,
    lowColor: Color = lowRatioColor,
    normalColor: Color = normalRatioColor,
    highColor: Color = highRatioColor
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dpx)
            .background(Color.White, RoundedCornerShape(12.dpx))
            .padding(16.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = name,
                color = txtColor,
                fontSize = 14.spx,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(8.dpx))
            // The percentage is displayed as given and is not derived from the ratios.
            Text(
                text = "$percentage%",
                color = txtColorSub,
                fontSize = 14.spx
            )
            // weight is available from RowScope here and absorbs the free width, pinning duration
            // to the right while name and percentage stay left.
            Spacer(Modifier.weight(1f))
            Text(
                text = duration,
                color = txtColor,
                fontSize = 14.spx
            )
        }

        Spacer(modifier = Modifier.height(8.dpx))

        // 圆角进度条
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dpx)
                .clip(RoundedCornerShape(4.dpx))
                .background(Color.White, RoundedCornerShape(4.dpx))
                .padding(horizontal = 0.dpx)
                .border(1.dpx, lowRatioColor, RoundedCornerShape(4.dpx)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2dp spacers on each side and the 14dp inner height within the 18dp row leave a
            // thin white margin between the lowRatioColor outline and the bands.
            Spacer(Modifier.width(2.dpx))
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(14.dpx)
                    .clip(RoundedCornerShape(2.dpx))
                    .background(Color.Transparent, RoundedCornerShape(2.dpx))
                    .padding(0.dpx)
            ) {
                // The Canvas fills the Box, whose 2dp rounded clip trims both the stripes and any
                // band that overflows.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // 偏低区域
                    val lowWidth = size.width * lowRatio
                    drawRect(
                        color = lowColor,
                        size = Size(lowWidth, size.height)
                    )

                    // 正常区域
                    val normalWidth = size.width * normalRatio
                    drawRect(
                        color = normalColor,
                        topLeft = Offset(lowWidth, 0f),
                        size = Size(normalWidth, size.height)
                    )

                    // 偏高区域
                    val highWidth = size.width * highRatio
                    // highWidth is computed independently rather than as the leftover width, so it
                    // only reaches the right edge when the three ratios sum to 1.
                    drawRect(
                        color = highColor,
                        topLeft = Offset(lowWidth + normalWidth, 0f),
                        size = Size(highWidth, size.height)
                    )

                    // 添加斜条花纹
                    drawDiagonalStripesOverlay(this, Color.Gray.copy(alpha = 0.2f))

                    // 画黑色分隔竖线
                    val markerX = size.width * markerPosition
                    // Example: markerPosition 0.3 on a 300px canvas puts the line at x=90, which
                    // is the low/normal boundary in the default sample. The 2dp stroke is
                    // converted to pixels with the canvas density.
                    drawLine(
                        color = Color.Black,
                        start = Offset(markerX, 0f),
                        end = Offset(markerX, size.height),
                        strokeWidth = 2f.dp.toPx()
                    )
                }
            }
            Spacer(Modifier.width(2.dpx))
        }
    }
}


// 添加斜条花纹的绘制函数
private fun drawDiagonalStripesOverlay(drawScope: DrawScope, color: Color) {
    // The loop steps by stripeWidth * 2, so stripes sit 12px apart horizontally. The 2f stroke
    // width is in raw pixels, not dp.
    val stripeWidth = 6f
    val path = Path()

    // 绘制斜条花纹
    var x = -drawScope.size.width
    // Each stripe spans height pixels horizontally, so x must run up to width + height for the
    // last stripe to reach the top-right corner. Starting at -width covers the left side. Example:
    // a 300×40px canvas gives x = -300, -288, … up to 336, which is 54 stripes.
    while (x < drawScope.size.width + drawScope.size.height) {
        // Each segment rises from the bottom edge to the top edge over a horizontal run equal to
        // the height, giving a 45-degree slope.
        path.moveTo(x, drawScope.size.height)
        path.lineTo(x + drawScope.size.height, 0f)
        x += stripeWidth * 2
    }

    // All stripes live in one Path, so they are drawn with a single drawPath call as strokes, not
    // fills.
    drawScope.drawPath(
        path = path,
        color = color,
        style = Stroke(width = 2f)
    )
}


/**
 * The default list is a one-entry sample, so calling this with no arguments shows one populated
 * card.
 */
@Composable
fun SleepStageChart(
    list: List<SleepStage> = listOf(
        SleepStage(
            sleepStageName = "快速眼动睡眠",
            percentage = 31,
            duration = "2小时11分钟",
            lowRatio = 0.3f,
            normalRatio = 0.4f,
            highRatio = 0.3f,
            markerPosition = 0.3f
        )
    ),
) {
    // With an empty list only the legend row is rendered.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dpx)
            .background(Color.Transparent)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 图例 - 放在右上角
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dpx)
                .wrapContentHeight(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // contentAlignment CenterEnd on the full-width Box is what pushes this wrap-content
            // legend row to the right edge.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(vertical = 8.dpx),
                horizontalArrangement = Arrangement.spacedBy(16.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SleepStageItem is called without colour arguments, so its bands use these same
                // three default colours and match the legend.
                LegendItem(color = lowRatioColor, text = "偏低")
                LegendItem(color = normalRatioColor, text = "正常")
                LegendItem(color = highRatioColor, text = "偏高")
            }
        }

        // 睡眠阶段列表
        list.forEach { sleep ->
            SleepStageItem(
                name = sleep.sleepStageName,
                percentage = sleep.percentage,
                duration = sleep.duration,
                lowRatio = sleep.lowRatio,
                normalRatio = sleep.normalRatio,
                highRatio = sleep.highRatio,
                markerPosition = sleep.markerPosition,
            )
        }

    }
}


/**
 * Renders a 16dp rounded colour swatch followed by a 12sp grey label, spaced 4dp apart.
 */
@Composable
fun LegendItem(color: Color, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dpx),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(16.dpx)
                .background(color, RoundedCornerShape(4.dpx))
        )
        Text(
            text = text,
            color = Color.Gray,
            fontSize = 12.spx
        )
    }
}
