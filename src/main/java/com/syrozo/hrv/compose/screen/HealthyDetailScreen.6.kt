package com.syrozo.hrv.compose.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

// Bottom card: a top label, a date line, then an icon, a value and a footer text in one row.
@Composable
fun OneDayBottomCard(
    footer: String = "bmp",
    topLabel: String = "今日最高",
    dateText: String = "12月8日",
    valueText: String = "88次/分",
    count: Int = 0,
    @DrawableRes iconRes: Int = R.drawable.ic_hig_heart,
    valueColor: Color = Color.Red,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(Color.Transparent)
    ) {
        // This padding sits inside the caller's modifier, so its 22 and 10 insets add to any size
        // or padding the caller sets.
        Column(
            modifier = Modifier.padding(
                horizontal = 22.dpx,
                vertical = 10.dpx
            )
        ) {
            Text(
                text = topLabel,
                color = txtColor,
                fontSize = 14.spx,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = dateText,
                color = Color.Gray,
                fontSize = 13.spx,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.height(5.dpx))
            // Bottom alignment lines up the bottom edges of the icon, the 22 value text and the 12
            // footer text, not their baselines. The icon has a null content description, so
            // accessibility services skip it and read only the texts.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                // 图标
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dpx)
                )

                Spacer(Modifier.width(4.dpx))

                // 数值
                Text(
                    text = valueText,
                    color = valueColor,
                    fontSize = 22.spx
                )
                Spacer(Modifier.width(2.dpx))

                // The 2 bottom padding lifts the smaller footer off the row's shared bottom edge,
                // bringing it nearer the value's baseline. Half of txtColor's alpha keeps it
                // dimmer than the label.
                Text(
                    text = footer,
                    modifier = Modifier.padding(bottom = 2.dpx),
                    color = txtColor.copy(alpha = 0.5f),
                    fontSize = 12.spx
                )
            }
        }


    }
}
