package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

/**
 * Card with a title and date on one row and a larger value below. Every parameter has a display
 * default, so a bare call still renders. valueColor tints only the value text.
 */
@Composable
fun HeartRateCard(
    title: String = "最高心率",
    date: String = "12月8日",
    value: String = "88次/分",
    rank: Int = 0,
    valueColor: Color = Color.Red,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size, padding or background it sets
    // applies outside this card's own inner padding.
    Box(
        modifier = modifier.background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 10.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and date use the same font size, so vertical centering keeps their baselines
            // level.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 标题
                Text(
                    text = title,
                    color = txtColor,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.width(12.dpx))

                // 日期
                Text(
                    text = date,
                    color = Color.Gray,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // Keeps the value visually apart from the header row.
            Spacer(modifier = Modifier.height(12.dpx))
            // 数值
            Text(
                text = value,
                color = valueColor,
                fontSize = 22.spx
            )
        }
    }
}
