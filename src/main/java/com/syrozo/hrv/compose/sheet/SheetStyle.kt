package com.syrozo.hrv.compose.sheet

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.compose.base.dpx

/*
 * What the shared sheets' own lines name for their look (CommonBottomSheet, AiAboutBottomSheet):
 * a tablet flag, the tablet size unit, the two sheet colours and the title style.
 */

/** A tablet: the smallest screen side is at least 600 dp. */
val isPad: Boolean
    get() = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

/** Sizes on a tablet, scaled with the screen like the app's dpx. */
val Int.xdp: Dp
    @Composable
    get() = dpx

class SheetColors(
    val colorA1A1A1: Color = Color(0xFFA1A1A1),
    val colorF5F5F5: Color = Color(0xFFF5F5F5),
)

fun themeColors() = SheetColors()

/** Sheet titles: 22 sp. */
val ProductSans22 = TextStyle(fontSize = 22.sp)
