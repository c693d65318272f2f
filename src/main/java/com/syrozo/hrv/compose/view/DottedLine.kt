/*
 * Draws a dashed line in Compose as small rectangles placed along one axis, horizontally when
 * `horizontal` is true and vertically otherwise. A length of -1 fills the parent's width or
 * height, while other lengths and the thickness are converted with dpx.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.txtColor20

@Composable
fun DottedLine(length:Int = -1, thickness: Int = 1, color: Color = txtColor20,horizontal:Boolean=false){
    val dotLength = 8f // 点长度
    val dotSpacing = 13f // 点间距
    Canvas(
        if (horizontal)
            (if (length==-1) Modifier.fillMaxWidth().height(thickness.dpx) else Modifier.width(length.dpx).height(thickness.dpx) )
        else if (length==-1) Modifier.fillMaxHeight().width(thickness.dpx)
        else Modifier.height(length.dpx).width(thickness.dpx)
    ) {
        val size=this.size
        var x = 0f
        // Each dash is 8 px long and a new one starts every 13 px, leaving 5 px gaps, so a 30 px
        // line gets dashes starting at 0, 13 and 26.
        while (x < (if (horizontal) size.width else size.height)) {
            drawRect(
                color,
                topLeft = if (horizontal) Offset(x, 0f) else Offset(0f, x),
                size = if (horizontal) Size(dotLength, size.height) else Size(size.width, dotLength)
            )
            x += dotSpacing
        }
    }
}
