/*
 * Draws a horizontal HRV scale of coloured segments and places a round marker, showing the current
 * HRV value in ms, on the segment where that value falls. The value from the HomeViewModel is
 * first mapped to a level and a 0–1 fraction within that level, using the boundaries at indices 1,
 * 3, 5 and 6 of its interval list. That pair decides how many segments are drawn, which one is
 * widened and how far along it the marker sits. The row's measured pixel width feeds the marker
 * offset, so the marker reaches its place only after the first layout pass.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.utils.ext.pxToDp
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * 主页-PRO区域
 */
@Composable
fun HomeProView(
    model: HomeViewModel = viewModel()
) {
    // Only used to turn the marker offset from pixels back into dp.
    val ctx = LocalContext.current
    // Turns the dp margins in the marker offset into pixels so they can be subtracted from the
    // pixel width.
    val d = LocalDensity.current
    // Row width in pixels. It stays 0 until onGloballyPositioned reports it; that state change
    // recomposes and the offset is recomputed with the real width.
    var width by remember { mutableIntStateOf(0) }
    val progressModifier = Modifier
        .fillMaxWidth(.75f)
        .height(45.dp)
        .onGloballyPositioned {
            width = it.size.width
        }
    // Number of segments drawn: 4 normally, and 5 only while the value is above the top boundary.
    var maxLevel by remember { mutableIntStateOf(4) }
    // Level of the current HRV value and its relative position inside that level
    val valuePercent = when {
        // A zero value yields level 0, which matches no segment. No marker is drawn and all
        // segments get equal weight.
        model.mHeartRateVariability == 0 -> {
            Pair(0, 0f)
        }

        // At least seven interval values are needed because index 6 is read. With fewer, the else
        // branch also gives level 0.
        model.mHrvIntervalValues.size >= 7 -> {
            when (model.mHeartRateVariability) {
                in 1..model.mHrvIntervalValues[1].toInt() - 1 -> {
                    // The level 1 fraction counts from a value of 1. With boundary 21, a value of
                    // 11 gives (11 - 1) / (21 - 2) = 10/19, about 0.53.
                    Pair(
                        1,
                        (model.mHeartRateVariability - 1).toFloat() / (model.mHrvIntervalValues[1].toInt() - 2)
                    )
                }

                in model.mHrvIntervalValues[1].toInt()..model.mHrvIntervalValues[3].toInt() - 1 -> {
                    // Fraction within level 2. With boundaries 20 and 40, a value of 30 gives (30
                    // - 20) / (40 - 1 - 20) = 10/19.
                    Pair(
                        2,
                        (model.mHeartRateVariability - model.mHrvIntervalValues[1].toInt()).toFloat() / (model.mHrvIntervalValues[3].toInt() - 1 - model.mHrvIntervalValues[1].toInt())
                    )
                }

                in model.mHrvIntervalValues[3].toInt()..model.mHrvIntervalValues[5].toInt() - 1 -> {
                    Pair(
                        3,
                        (model.mHeartRateVariability - model.mHrvIntervalValues[3].toInt()).toFloat() / (model.mHrvIntervalValues[5].toInt() - 1 - model.mHrvIntervalValues[3].toInt())
                    )
                }

                in model.mHrvIntervalValues[5].toInt()..model.mHrvIntervalValues[6].toInt() - 1 -> {
                    Pair(
                        4,
                        (model.mHeartRateVariability - model.mHrvIntervalValues[5].toInt()).toFloat() / (model.mHrvIntervalValues[6].toInt() - 1 - model.mHrvIntervalValues[5].toInt())
                    )
                }

                else -> {
                    // How far the value lies at or above the boundary at index 6, since the level
                    // 4 range ends one below it.
                    val x = model.mHeartRateVariability - model.mHrvIntervalValues[6].toInt()
                    // This level has no upper end. y / 160 equals x / (x + 100), which grows
                    // toward 1 without reaching it: x = 100 gives 0.5 and x = 300 gives 0.75.
                    val y = x * 160f / (x + 100)
                    // Only this branch raises maxLevel to 5; any other level sets it back to 4
                    // below.
                    maxLevel = 5
                    Pair(5, y / 160)
                }
            }
        }

        else -> {
            Pair(0, 0f)
        }
    }

    // Runs on each composition, so the grey fifth segment goes away again once the value drops
    // below the top boundary.
    if (valuePercent.first != 5) maxLevel = 4

    // Each entry holds whether it is the current level, its layout weight and its brush, one per
    // drawn segment in level order.
    val arr = arrayListOf<Triple<Boolean, Float, Brush>>()
    // The brush at index i colours level i + 1, so the grey fifth brush is reached only when
    // maxLevel is 5. The infinite end offset stretches each gradient across the full width of the
    // shape it fills.
    val cs = arrayListOf(
        Brush.linearGradient(
            colors = listOf(Color(0xFFFFA9A9), Color(0xFFFE8080)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ),
        Brush.linearGradient(
            colors = listOf(Color(0xFF93C5FF), Color(0xFF60A0FF)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ),
        Brush.linearGradient(
            colors = listOf(Color(0xFFC59BFF), Color(0xFF9A75ED)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ),
        Brush.linearGradient(
            colors = listOf(Color(0xFFFFC2A0), Color(0xFFEC8C63)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ),
        Brush.linearGradient(
            colors = listOf(Color(0xFFA2A0A0), Color(0xFF656565)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ))
    // The segment whose position matches the level is widened and the others get weight 1. With
    // four segments and level 2 the weights are 1, 7, 1, 1, so the current segment takes 7/10 of
    // the shared width.
    for (i in 0 until maxLevel) {
        if (valuePercent.first == 5) {
            if (i + 1 == valuePercent.first) {
                // With five segments the current weight drops to 6, so the total stays at 10 (6 +
                // 4 × 1).
                arr.add(Triple(true, 6f, cs[i]))
            } else {
                arr.add(Triple(false, 1f, cs[i]))
            }
        } else {
            if (i + 1 == valuePercent.first) {
                arr.add(Triple(true, 7f, cs[i]))
            } else {
                arr.add(Triple(false, 1f, cs[i]))
            }
        }
    }

    // The row is 45dp high and three quarters of the parent's width. Its measured width drives the
    // marker offset.
    Row(
        modifier = progressModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Each segment is a 30dp-high box whose width is its weight share. It holds the bar and,
        // for the current level, the marker stacked over the bar.
        arr.forEachIndexed { index, item ->
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .weight(item.second),
                contentAlignment = Alignment.CenterStart
            ) {
                // The 18dp rounded bar of the segment, centred vertically inside the 30dp box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                        .background(
                            brush = item.third,
                            shape = RoundedCornerShape(96.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(96.dp)
                        )
                )
                // Only the current level's segment carries the marker.
                if (item.first) {
                    // The factors 0.6 and 0.7 equal the widened segment's share of the total
                    // weight (6/10 and 7/10). The dp amounts are taken off the width first, and
                    // the smaller 34dp is used only in the lower half of level 1.
                    val indicatorOffset = if (valuePercent.first == 5) {
                        valuePercent.second * ((width - with(d) { 58.dp.toPx() }).times(0.6f))
                    } else {
                        valuePercent.second * (.7f * (width - with(d) {
                            (if (valuePercent.second <= .5f && valuePercent.first == 1) 34 else 49).dp.toPx()
                        }))
                    }
                    // Before layout the width is 0, which makes the offset negative. Clamping it
                    // to 0 keeps the marker at the start of its segment.
                    val dpOffset = pxToDp(ctx, indicatorOffset).coerceAtLeast(0f)
                    // The start padding moves the marker along the segment by the computed offset.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp)
                            .padding(start = dpOffset.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // A 30dp round marker in the segment's own gradient, with a thicker white
                        // border than the bar.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .background(
                                    brush = item.third,
                                    shape = RoundedCornerShape(96.dp)
                                )
                                .border(
                                    width = 2.dp,
                                    color = Color.White,
                                    shape = RoundedCornerShape(96.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Both texts are centred. The opposite paddings push the number up and
                            // the unit down, so the two stack.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = model.mHeartRateVariability.toString(),
                                    modifier = Modifier.padding(bottom = 8.dpx),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    text = "ms",
                                    modifier = Modifier.padding(top = 12.dpx),
                                    color = Color.White.copy(alpha = .5f),
                                    fontSize = 8.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
            }
            // A 2dp gap separates neighbouring segments, with none after the last.
            if (index != arr.size - 1) {
                Spacer(modifier = Modifier.width(2.dp))
            }
        }
    }
}
