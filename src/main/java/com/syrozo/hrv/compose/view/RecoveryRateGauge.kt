/*
 * Draws a half-circle recovery gauge whose pointer rotates to match a 0–100 score, with the score
 * and a status label below it. The incoming rate is clamped once, then drives two animations: a
 * pointer angle over 3 seconds and a counting integer over 2 seconds. The pointer layers stack
 * over a background image anchored at the bottom centre. The number text and the status label both
 * read the animated integer, so they change while it counts toward the target.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.scale
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

/**
 * Called with the default rate of 0, the gauge shows the placeholder and the no-data label, and
 * the pointer rests at its starting angle.
 */
@Composable
fun RecoveryRateGauge(
    rate: Float = 0f,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(0.dpx)
        .background(Color.Transparent)
) {
    // Out-of-range input is pinned to the gauge ends, so 140 becomes 100 and -5 becomes 0. For
    // rate 72.6, the pointer target is 72 / 100 × 180 = 129.6 degrees and the displayed number is
    // 72, since both paths truncate with toInt.
    val safeRate = rate.coerceIn(0f, 100f)

    // Pointer angle: 0..100 mapped onto a half circle
    val progress: Float by animateFloatAsState(
        targetValue = (safeRate.toInt().coerceIn(0, 100) / 100f) * 180f,
        animationSpec = tween(3000, 0, FastOutSlowInEasing),
        label = ""
    )
    // This animation finishes a second before the pointer does, so the digits settle while the
    // needle is still easing in.
    val getNumber: Int by animateIntAsState(
        targetValue = safeRate.coerceIn(0f, 100f).toInt(),
        tween(2000),
        label = ""
    )

    Column(
        modifier = modifier.background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // 顶部 背景
            Image(
                painter = painterResource(R.mipmap.rate_gauge_background_image),
                contentDescription = "指针背景",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onGloballyPositioned { }.align(Alignment.BottomCenter)

            )
            // 指针
            Box(
                modifier = Modifier
                    .offset(y = 8f.scale.dpx)
                    .align(Alignment.BottomCenter)
            ) {
                // The rotation applies to this whole 300-wide box around its centre. The pointer
                // sits at its left edge and the dot marks the pivot. At 0 degrees the pointer
                // points left, and at 180 degrees, after a clockwise turn, it points right.
                Box(
                    modifier = Modifier
                        .width(300.dpx)
                        .padding(0.dpx)
                        .graphicsLayer(rotationZ = progress)
                ) {
                    // 指针
                    Image(
                        painter = painterResource(R.mipmap.rate_gauge_pointer_image),
                        contentDescription = "指针",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .width(165.dpx)
                            .align(Alignment.CenterStart)
                    )
                    // 小圆点
                    Image(
                        painter = painterResource(R.mipmap.rate_gauge_small_dot_image),
                        contentDescription = "指针小圆点",
                        modifier = Modifier
                            .size(22.dpx)
                            .align(Alignment.Center)
                            .offset(y = (-2f).scale.dpx)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(22.dpx))

        Text(text = buildAnnotatedString {
            // Any rate below 1 truncates to 0 and shows the dash placeholder instead of a zero
            // score.
            val number = if (getNumber == 0) {
                "--"
            } else {
                "$getNumber"
            }
            if (number.isNotEmpty()) {
                withStyle(
                    SpanStyle(
                        txtColor,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(number)
                }
            }
            withStyle(
                SpanStyle(
                    txtColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                // The unit suffix is drawn smaller and lighter than the number, in the same
                // colour.
                append("分")
            }

        })
        // Bands are inclusive: 1–32, 33–65 and 66–100 each get their own label. 0 falls through to
        // the no-sleep-data string. Because the label reads the animated value, a target of 70
        // briefly shows the lower-band labels while the count climbs past 32 and 65.
        Text(
            text = when (getNumber) {
                in 1..32 -> {
                    "适量休息"
                }

                in 33..65 -> {
                    "正常应对"
                }

                in 66..100 -> {
                    "可以挑战"
                }

                else -> {
                    stringResource(R.string.no_sleep_data)
                }
            }, color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Bold
        )

    }

}
