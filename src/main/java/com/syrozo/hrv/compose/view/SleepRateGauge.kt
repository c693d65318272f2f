/*
 * Draws a score gauge: the clamped score sets how far a pointer image rotates over a fixed
 * background, and the score and a rating label are shown below it. The score is turned into a
 * target angle and a whole-number value. Two animations move from the old targets to the new ones.
 * The pointer takes 3000 ms and the number takes 2000 ms. The label is picked directly from the
 * clamped score without animation.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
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
import kotlin.math.roundToInt

/**
 * 睡眠率仪表盘组件，指针按分数旋转，下方显示分数和评价文字
 *
 * @param score 分数 0-100
 * @param isWideArc 指针可转动的角度范围
 * @param modifier Modifier
 */
@Composable
fun SleepRateGauge(
    score: Float = 0.0f,
    isWideArc: Boolean = false,// false 只显示上面225° true 显示270°
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(0.dpx)
        .background(Color.Transparent)
) {
    // Every angle and label derivation reads this clamped value, so inputs like -5 or 140 behave
    // as 0 and 100.
    val p = score.coerceIn(0f, 100f)
    // Both arcs start at 45 degrees for score 0. A score of 50 gives 45 + 0.5 × 225 = 157.5 on the
    // narrow arc and 45 + 0.5 × 270 = 180 on the wide arc.
    val angle =if (isWideArc) {
        val t = p.coerceIn(0f, 100f) / 100f      // 0..1
        45f + t * 270f               // 45..315
    }else{
        val t = p.coerceIn(0f, 100f) / 100f      // 0..1
        45f + t * 225f               // 45..270
    }

    // The first composition starts at the target angle, so the 3000 ms eased sweep only plays when
    // the score changes later.
    val pointer = animateFloatAsState(
        targetValue = angle,
        animationSpec = tween(3000, easing = FastOutSlowInEasing),
        finishedListener = null,
        label = ""
    ).value

    // toInt truncates while the label below rounds. A score of 79.7 shows 79 here but selects the
    // label for 80.
    val progressValue = score.coerceIn(0f, 100f).toInt()

    // The number counts toward its target linearly over 2000 ms, finishing a second before the
    // pointer.
    val animatedProgressValue = animateIntAsState(
        targetValue = progressValue,
        animationSpec = tween(durationMillis = 2000), label = ""
    ).value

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
            Image(
                painter = painterResource(R.mipmap.bg_sleep_rate_gauge_image),
                contentDescription = "指针背景",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )

            // rotationZ turns this 280 dpx layer about its own centre. The pointer anchored at its
            // bottom edge therefore swings around that centre, and the 38 scaled dpx offset moves
            // the pivot down relative to the background.
            Box(
                modifier = Modifier
                    .height(280.dpx)
                    .align(Alignment.Center)
                    .padding(0.dpx)
                    .offset(y = 38.scale.dpx)
                    .graphicsLayer(
                        rotationZ = pointer
                    ),contentAlignment = Alignment.TopStart
            ) {
                // scaleY = -1 mirrors the image about its own centre, so it keeps its slot at the
                // bottom of the rotating box.
                Image(
                    painter = painterResource(R.mipmap.icon_sleep_rate_gauge_pointer_image),
                    contentDescription = "指针",
                    modifier = Modifier
                        .height(165.dpx)
                        .align(Alignment.BottomCenter)
                        .graphicsLayer {
                            // 垂直翻转指针图片
                            scaleY = -1f
                        },
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillHeight
                )

                // This icon sits at the rotation centre inside the rotated layer, so it turns with
                // the pointer. Unspecified tint keeps the drawable's own colours.
                Icon(
                    painter = painterResource(R.mipmap.icon_sleep_rate_gauge_lable),
                    contentDescription = "指针",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y=(-4).scale.dpx),
                    tint = Color.Unspecified
                )
            }
        }

        // offset shifts drawing only, not measured size, so the text overlaps the gauge's lower
        // edge without shrinking the column.
        Column(
            modifier = Modifier

                .offset(y=-48.scale.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buildAnnotatedString {
                    // A value of 0, including the animation's first frame when counting up from 0,
                    // is shown as "--". value is never empty, so the bold span is always added.
                    val value = if (animatedProgressValue == 0) "--" else animatedProgressValue.toString()
                    if (value.isNotEmpty()) {
                        withStyle(
                            style = SpanStyle(
                                color = txtColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(value)
                        }
                    }
                    // The unit suffix is always appended in a smaller, medium-weight span after
                    // the number or dashes.
                    withStyle(
                        style = SpanStyle(
                            color = txtColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append("分")
                    }
                }
            )

            // Uses the rounded clamped score. 0.4 rounds to 0 and gives no_sleep_data, 60.4 gives
            // sleep_rate_gauge_label, and 60.6 rounds to 61 and gives sleep_rate_gauge_good_sleep.
            // Scores from 61 to 100 all share that resource.
            val tv = when (p.roundToInt()) {
                in 1..60 -> R.string.sleep_rate_gauge_label
                in 61..79 -> R.string.sleep_rate_gauge_good_sleep
                in 80..100 -> R.string.sleep_rate_gauge_good_sleep
                else -> R.string.no_sleep_data
            }
            // The resource is resolved for the current locale and drawn at a fixed 20 spx in bold.
            Text(
                text = stringResource(tv), color = txtColor,
                fontSize = 20.spx,
                fontWeight = FontWeight.Bold,
            )
        }
    }


}
