/*
 * Draws a rounded vertical gauge whose green fill rises from the bottom with a 0-to-1 progress
 * value. A round badge shows the percentage and rides near the top of the fill. A labelled icon
 * sits at the bottom of the gauge. Every box shares bottom-center alignment, so the fill, the
 * badge and the label all grow from the bottom edge. The progress is clamped for drawing only,
 * while the badge text uses the raw value.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.utils.ext.StringResUtils

/**
 * Passing any modifier replaces the default start and top padding rather than adding to it.
 */
@Composable
fun VerticalProgressBar(
    progress: Float = 0f,//0 to 1
    text: String = StringResUtils.getString(R.string.recovery),
    modifier: Modifier = androidx.compose.ui.Modifier.padding(
        start = 28.dpx,
        top = 40.dpx
    )
) {
   val boxBorder = Brush.verticalGradient(
       colors = listOf(
           Color(0xFFF7F6FF),
           Color(0xFFE5E7FF),
           Color(0xFFB8C0FF)
       )
   )

    // One alignment is reused by the outer box, the bar and the label box, so all of them stack
    // from the bottom.
    val contentAlignment = Alignment.BottomCenter

    // The fill and badge never go below 26.5% or above 99.8% of the bar; for example, progress 0
    // draws at 0.265, yet the badge text still reads 0.
    val localProgress = progress.coerceIn(0.265f, 0.998f)
    Box(
        modifier = modifier
            .border(0.5f.dpx, boxBorder, RoundedCornerShape(24.dpx))
            .background(Color(0x80B1B6D7), RoundedCornerShape(24.dpx)),
        contentAlignment = contentAlignment
    ) {
        // This plain number feeds both the bar height and the badge offset through dpx, so the two
        // stay in step.
        val barHeight = 188f
        Box(
            modifier = androidx.compose.ui.Modifier
                .width(30.dpx)
                .height(barHeight.dpx)
                .padding(2.dpx),
            contentAlignment = contentAlignment
        ) {
            Canvas(
                modifier = androidx.compose.ui.Modifier
                    .matchParentSize()
            ) {
                val width = size.width
                val height = size.height
                // Canvas y grows downward, so the fill starts at height - waterHeight and ends at
                // the bottom edge.
                val waterHeight = height * localProgress

                // Because the progress is clamped, this check only skips drawing when the canvas
                // is under about 4 px tall, since 1 / 0.265 ≈ 3.8.
                if (waterHeight > 1f) {
                    // The gradient spans only the filled band, so its full color range shows at
                    // any fill level.
                    val gradientBrush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF03B07C),
                            Color(0xFF32DEAA)
                        ),
                        startY = height - waterHeight,
                        endY = height
                    )
                    // This radius uses dp, not the dpx used elsewhere.
                    val cornerRadius = 24.dp.toPx()

                    // 完整的圆角矩形
                    drawRoundRect(
                        brush = gradientBrush,
                        topLeft = Offset(0f, height - waterHeight),
                        size = Size(width, waterHeight),
                        cornerRadius = CornerRadius(cornerRadius)
                    )
                }

            }
            // 百分比文字
            Box(
                modifier = Modifier
                    .size(24.dpx)
                    .offset(y = (-(barHeight * localProgress-30)).dpx)
                    .border(0.5f.dpx, Color(0xFFC8FFEF), CircleShape)
                    .background(Color(0xFF047754), CircleShape),

                contentAlignment = Alignment.Center
            ) {
                // The enclosing badge is bottom-aligned and shifted up by barHeight *
                // localProgress - 30. At progress 0.5 that is 188 * 0.5 - 30 = 64, which puts the
                // 24-high circle just under the top of the fill.
                Column(
                    modifier = androidx.compose.ui.Modifier
                        .wrapContentSize()
                        .padding(0.dpx),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // toInt truncates, so 0.999 shows 99. Values of 1 or more get a smaller 8 sp
                    // font, in plain sp, for three digits. Values above 1 show more than 100
                    // because the raw progress is used.
                    BasicText(
                        text = (progress * 100).toInt().toString(),
                        modifier = androidx.compose.ui.Modifier.padding(0.dpx),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if(progress>=1f) 8.sp else  11.spx,
                            fontWeight = FontWeight.Bold
                        ),
                        maxLines = 1
                    )
                    // Stacked under the number, centered horizontally.
                    BasicText(
                        text = "%",
                        modifier = androidx.compose.ui.Modifier.padding(0.dpx),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 6.spx
                        )

                    )
                }
            }
        }
        //recovery的位置
        Box(modifier = androidx.compose.ui.Modifier.wrapContentSize(),
            contentAlignment = contentAlignment){
            // The width is fixed at 30 and the height follows the image's aspect ratio, so the
            // label box is as tall as the scaled image.
            Image(
                painter = painterResource(R.drawable.icon_recovery_bg),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.width(30.dpx).wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
            // The text is drawn over the image, aligned to the bottom and lifted 5 above its edge.
            BasicText(
                text = text,
                modifier = androidx.compose.ui.Modifier.padding(0.dpx,0.dpx,0.dpx,5.dpx),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 11.spx,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
