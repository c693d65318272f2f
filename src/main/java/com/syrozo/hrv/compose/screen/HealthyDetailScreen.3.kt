package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

// Card that shows a value with its unit, preceded by either an icon or a trend arrow,
// above a bold title.
@Composable
fun OneDayAverageCard(
    title: String = "平均",
    value: String = "",
    unit: String = "",
    trend: Int = 0, // 1 上升, 2 下降, 0 无
    trendMode: Int = 0, // 0 仅图标, 其他 仅趋势（不显示图标）
    iconRes: Int = R.mipmap.ic_health_heart,
    modifier: Modifier = Modifier
) {
    // The card's height is fixed at 83 dp. The 14 dp top padding, the value row, the 10 dp gap and
    // the title must all fit inside it.
    Box(
        modifier = modifier
            .height(83.dpx)
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(top = 14.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Mode 0 always shows iconRes and ignores trend. Any other mode ignores
                    // iconRes, so with trend 0 nothing precedes the value.
                    if (trendMode == 0) {
                        // 使用图标模式
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(20.dpx)
                        )
                    } else {
                        // 使用趋势图标模式
                        val icon = if (trend == 2) R.drawable.icon_step_fall else R.drawable.icon_step_rise
                        // An arrow is drawn only when trend is nonzero. Any value other than 2
                        // gets the rising arrow, so unknown codes show as a rise.
                        if (trend != 0) {
                            // 有趋势时显示趋势图标
                            Image(
                                painter = painterResource(id = icon),
                                contentDescription = null,
                                modifier = Modifier.size(13.dpx)
                            )
                        }
                    }
                    // This gap stays even when no icon or arrow is drawn, so the value is still
                    // indented 4 dp.
                    Spacer(Modifier.width(4.dpx))
                    Text(
                        text = value,
                        color = Color.Black,
                        fontSize = 19.spx,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(3.dpx))
                    Text(
                        text = unit,
                        color = Color.Gray,
                        fontSize = 11.spx
                    )
                }
                // The title sits under the value row, sharing the same 22 dp left inset.
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 10.dpx)
                )
            }
        }
    }
}
