/*
 * Draws a 24-hour dial with hour ticks, a gradient arc from the start time to the end time (each
 * taken within its own day), and two icons just outside the arc at those times. Second counts
 * become fractional hours and then Compose angles, where 0° points right and angles grow
 * clockwise; adding 270° puts hour 0 at the top. The canvas drawing and the icon placement use the
 * same angle formula, so the icons line up with the arc ends. The drawing lambda is remembered on
 * its geometry and hour inputs.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 函数名: ClockWithGradientArc
 * 描述: 带渐变弧线的24小时时钟
 **/
@Composable
fun ClockWithGradientArc(
    startTimeSeconds: Long = 1741194061,
    endTimeSeconds: Long = 1741307519,
    startIcon:Int = R.mipmap.icon_clock_sleep,
    endIcon:Int = R.mipmap.icon_clock_wakeup,
    size: Modifier = Modifier.size(200.dp)
) {
    BoxWithConstraints(modifier = size) {
        val density = LocalDensity.current
        val centerX = with(density) { maxWidth.toPx() } / 2
        val centerYSpannable = with(density) { maxHeight.toPx() } / 2
        // The smaller half-dimension is the radius so the dial fits a non-square box, e.g. 300×200
        // px gives center (150,100) and radius 100.
        val clockRadius = min(centerX, centerYSpannable)
        val clockCenter = Offset(centerX, centerYSpannable)


        // 计算相对于当天的起始角度和结束角度
        val startOffset = startTimeSeconds - startTimeSeconds.toStartOfDayTimestamp()
        // Seconds since that day's start; the modulo folds an offset of a day or more back into a
        // single day.
        val relativeStartSeconds = startOffset % 86400
        // For example, 81000 s becomes 22.5 h.
        val relativeStartHour = relativeStartSeconds / 3600f  // 转换为小时（包含小数）
        val endOffset = endTimeSeconds - endTimeSeconds.toStartOfDayTimestamp()
        val relativeEndSeconds = endOffset % 86400
        val relativeEndHour = relativeEndSeconds / 3600f  // 转换为小时（包含小数）

        // Both sizes scale with the dial: a 100 px radius gives a 10 px arc stroke and 5 px ticks.
        val arcStrokeWidth = clockRadius * 0.1f
        val hourMarkLength = clockRadius * 0.05f

        // The lambda is rebuilt only when one of these keys changes, so recompositions with the
        // same geometry and hours reuse it.
        val onDraw = remember<DrawScope.() -> Unit>(
            clockCenter,
            clockRadius,
            hourMarkLength,
            relativeStartHour,
            relativeEndHour,
            arcStrokeWidth
        ) {
            { // 1. 绘制小时刻度
                for (hour in 0..23) {
                    // Each hour spans 15°, so hour 6 gives (90 + 270) % 360 = 0, the right-hand
                    // side, and hour 0 gives 270, the top.
                    val angle = (hour * 15f + 270f) % 360f  // 0点在12点位置（顶部）
                    val angleRad = Math.toRadians(angle.toDouble())

                    // Ticks run inward from the rim by hourMarkLength, so they stay inside the
                    // dial circle.
                    val startX = clockCenter.x + (clockRadius - hourMarkLength) * cos(angleRad).toFloat()
                    val startY = clockCenter.y + (clockRadius - hourMarkLength) * sin(angleRad).toFloat()
                    val endX = clockCenter.x + clockRadius * cos(angleRad).toFloat()
                    val endY = clockCenter.y + clockRadius * sin(angleRad).toFloat()

                    drawLine(
                        color = Color.Gray,
                        start = Offset(startX, startY),
                        end = Offset(endX, endY),
                        strokeWidth = 2f
                    )
                }

                // 2. 绘制渐变色弧线
                val startAngle = (relativeStartHour * 15f + 270f) % 360f
                val endAngle = (relativeEndHour * 15f + 270f) % 360f

                // 计算弧线的实际扫过角度
                val sweepAngle = if (endAngle >= startAngle) {
                    endAngle - startAngle
                } else {
                    360f - (startAngle - endAngle)
                }

                // The colour stops are fractions of a full turn measured from 0° at the canvas
                // center, not from the arc's start angle.
                val gradient = Brush.sweepGradient(
                    0.0f to Color(0xFFFD2C02),
                    0.25f to Color(0xFFFF0000),
                    0.75f to Color(0xFFFF9800),
                    0.9f to Color(0xFFFD2C02),
                    center = center
                )

                // The bounds are the dial circle itself, so the stroke is centred on the rim and
                // half its width lies outside the tick radius.
                drawArc(
                    brush = gradient,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(
                        clockCenter.x - clockRadius,
                        clockCenter.y - clockRadius
                    ),
                    size = Size(clockRadius * 2f, clockRadius * 2f),
                    style = Stroke(
                        width = arcStrokeWidth,
                        cap = StrokeCap.Round
                    )
                )
            }
        }

        // 绘制时钟
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = onDraw)



        // 绘制起始点和结束点的图标
        val startItems = 28.dp

        // Both icons use this distance: rim plus half the stroke plus a 28 dp gap, placing them
        // just beyond the arc's outer edge.
        val startSplicing = with(density) {
            (clockRadius + arcStrokeWidth / 2 + startItems.toPx()) // 在弧线外侧添加间距
        }

        // 计算起始点图标的位置
        val startAngle = (relativeStartHour * 15f + 270f) % 360f
        val startAngleRad = Math.toRadians(startAngle.toDouble())

        val startIconCenterX =
            (clockCenter.x + startSplicing * cos(startAngleRad).toFloat())
        val startIconCenterY =
            (clockCenter.y + startSplicing * sin(startAngleRad).toFloat())

        // 计算结束点图标的位置
        val endAngle = (relativeEndHour.toFloat() * 15f + 270f) % 360f
        val endAngleRad = Math.toRadians(endAngle.toDouble())

        val endIconCenterX =
            (clockCenter.x + startSplicing * cos(endAngleRad).toFloat())
        val endIconCenterY =
            (clockCenter.y + startSplicing * sin(endAngleRad).toFloat())

        // 使用Modifier.graphicsLayer来控制图标位置
        val iconSize = 24.dp
        val iconSizePx = with(density) { iconSize.toPx() }
        val halfIconSize = iconSizePx / 2

        // 绘制起始点图标（入睡）
        Icon(
            painter = painterResource(id = startIcon),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .graphicsLayer {
                    // 调整图标位置，使其中心对准计算出的点
                    translationX = startIconCenterX - halfIconSize
                    // The translation moves the icon from its layout position at the box's
                    // top-left. Subtracting half the icon size centres it on the computed point.
                    translationY = startIconCenterY - halfIconSize
                },
            tint = Color.Unspecified
        )

        // 绘制结束点图标（起床）
        Icon(
            painter = painterResource(id = endIcon),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .graphicsLayer {
                    translationX = endIconCenterX - halfIconSize
                    translationY = endIconCenterY - halfIconSize
                },
            tint = Color.Unspecified
        )
    }
}
