/*
 * Draws a rounded, bordered bar whose gradient fill covers the clamped progress fraction of the
 * width, with a centred white percentage label on top. The outer Box paints the background and
 * border, then clips, so the fill and the label stack inside that shape. The preview renders one
 * sample at 99%.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

/**
 * The caller's modifier sets the size, and the fill and label take up all of it;
 * horizontalGradient needs at least two colours in colors when no stops are given.
 */
@Composable
fun PercentageProgressView(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    backgroundColor: Color = Color.Transparent, // 背景色
    colors: List<Color> = listOf(Color(0xff15D59C), Color(0xff03B07C)),
    borderColor: Color = Color.White,
    borderWidth: Dp = 2.dpx,
    cornerRadius: Dp = 20.dpx,
    textSize: TextUnit = 60.spx,
    percentSize: TextUnit = 30.sp,
) {
    // Clamping keeps fillMaxWidth inside its 0 to 1 range, so 1.3 draws a full bar and -0.2 draws
    // nothing and shows "--".
    val progress = progress.coerceIn(0f, 1f)

    // clip comes after background and border, so the inner fill cannot paint past the rounded
    // corners.
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .border(BorderStroke(borderWidth, borderColor), RoundedCornerShape(cornerRadius))
            .clip(RoundedCornerShape(cornerRadius))
    ) {
        // 渐变背景
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(
                    brush = Brush.horizontalGradient(colors = colors),
                    shape = RoundedCornerShape(
                        topStart = cornerRadius,
                        topEnd = 0.dpx,
                        bottomEnd = 0.dp,
                        bottomStart = cornerRadius
                    )
                )
        )

        // 中间百分比文字
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value is truncated, not rounded: 0.999 shows 99, 0.005 shows 0, and only
                // exactly 0 shows "--".
                val displayText = if (progress > 0f) (progress * 100).toInt().toString() else "--"
                Text(
                    text = displayText,
                    color = Color.White,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold
                )
                // The spacer and percent sign appear only alongside a number, so the "--" state
                // has no unit.
                if (progress > 0f) {
                    Spacer(modifier = Modifier.width(4.dpx))
                    // Bottom alignment with 9dp of vertical padding lifts the smaller sign off the
                    // row's bottom edge, next to the larger digits.
                    Text(
                        text = "%",
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .padding(vertical = 9.dpx),
                        color = Color.White,
                        fontSize = percentSize
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewPercentageProgressView() {
    // The preview gives an explicit width and height because the bar fills whatever size its
    // modifier sets.
    PercentageProgressView(
        modifier = Modifier
            .width(138.dpx)
            .height(76.dpx),
        progress = 0.99f,
        backgroundColor = Color.Transparent,
        borderColor = Color.White,
        borderWidth = 2.dpx,
        cornerRadius = 20.dpx,
        textSize = 60.spx,
        percentSize = 30.sp
    )
}
