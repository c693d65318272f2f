/*
 * Builds the body of a bottom sheet where the user picks a font size on a four-stop slider and
 * then confirms. The slider reads and writes the shared sliderScale value from the base package,
 * so other code that reads sliderScale sees the new stop at once. Each move also saves the value
 * to SPUtils under the key "font_resize_value" so it survives restarts. The confirm button only
 * closes the sheet through dismissBottomSheet, because the value is already stored while the user
 * drags.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.sliderScale
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.sheet.dismissBottomSheet
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.SPUtils
import kotlin.math.roundToInt

/**
 * The sheet's shape comes from the rounded top corners of the outer Column, so the caller is
 * expected to place this inside a bottom sheet host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FontResizeContent(title: String = "") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainBackground, shape = RoundedCornerShape(10.dp, 10.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetDefaults.DragHandle(color = txtColorSub)
        // The title defaults to an empty string, and then no header row is drawn at all, so the
        // drag handle sits directly above the spacer.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Medium)
            )
        }
        Spacer(modifier = Modifier.height(20.dpx))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dpx),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Labels on the low end of the slider, stacked and aligned to the right edge so they
            // sit close to the track.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "A",
                    style = TextStyle(color = txtColor, fontSize = 14.spx)
                )
                Text(
                    text = "标准",
                    style = TextStyle(color = txtColor, fontSize = 14.spx)
                )
            }
            Box(modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart) {
                // The valueRange 0..3 with steps = 2 gives four snap positions: 0, 1, 2 and 3. The
                // callback rounds the value to the nearest whole number before assigning it to
                // sliderScale, so a drag that reports 1.6 stores 2 in sliderScale. The value the
                // callback receives is then written to SPUtils and logged.
                Slider(
                    value = sliderScale.toFloat(),
                    onValueChange = {
                        sliderScale = it.roundToInt().toFloat()
                        SPUtils.getInstance().put("font_resize_value", it)
                        LogUtils.w("measure: $it")
                    },
                    valueRange = 0f..(2 + 1f),
                    steps = 2,
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colorScheme.primary,
                        activeTrackColor = MaterialTheme.colorScheme.primaryContainer
                    ),
                    modifier = Modifier.drawBehind {
                        // tick marks below the slider track
                        for(i in 0..3) {
                            // Splitting the width into thirds puts a tick under each of the four
                            // stops. With a width of 300 px, the ticks fall at 0, 100, 200 and
                            // 300. Each tick starts at the bottom edge of the slider and extends 8
                            // dp below it, so it is drawn outside the slider's own bounds.
                            val startX = size.width / 3 * i
                            drawLine(
                                color = Color.Gray,
                                start = Offset(startX, size.height),
                                end = Offset(startX, size.height + 8.dp.toPx()),
                                strokeWidth = 2f
                            )
                        }
                    })

            }
            // Label for the high end of the slider, the same size as the left one.
            Text(
                text = "A",
                style = TextStyle(color = txtColor, fontSize = 14.spx)
            )
        }
        Spacer(modifier = Modifier.height(50.dpx))
        MainButton(
            text = stringResource(R.string.txt_success), modifier = Modifier.fillMaxWidth(0.7f)){
            // Closing the sheet needs no separate save, since onValueChange has already stored
            // every change.
            dismissBottomSheet()
        }
        Spacer(modifier = Modifier.height(30.dpx))
    }
}
