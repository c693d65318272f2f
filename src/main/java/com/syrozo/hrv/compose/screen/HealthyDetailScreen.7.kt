package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.viewmodel.HealthyDetailViewModel
import kotlin.Pair

@Composable
fun LatestDataCard(step: Int = 0, date: String = "", modifier: Modifier = Modifier) {
    // Clip and background use the same 16 dpx shape, so children stay inside the rounded corners.
    Box(
        modifier = modifier
            .heightIn(min = 82.dpx) // 卡片最小高度
            .clip(RoundedCornerShape(16.dpx)) // 卡片圆角
            .background(
                color = Color(0x80F6F7FF), // 背景色
                shape = RoundedCornerShape(16.dpx) // 自适应圆角
            )
    ) {
        // The title column takes weight 1f, so it fills the free width and pushes the step count
        // to the right edge.
        Row(
            modifier = Modifier.padding(18.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 活动图标（占位，可替换成自己的图标）
            Icon(
                imageVector = Icons.Default.Build, // 替换为你项目里的图标
                contentDescription = null,
                tint = Color.Black,
                modifier = Modifier.size(35.dpx)
            )

            Spacer(modifier = Modifier.width(19.dpx))

            // 标题 + 日期
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 标题
                Text(
                    text = "去走走",
                    fontSize = 15.spx,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF888888),
                )

                // 日期
                Spacer(modifier = Modifier.height(6.dpx))
                Text(
                    text = date,
                    fontSize = 11.spx,
                    color = Color.Gray,
                )
            }

            // 右侧步数统计
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With the default step of 0, the card shows "0".
                Text(
                    text = step.toString(),
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
                Spacer(modifier = Modifier.width(2.dpx))
                Text(
                    text = "步数",
                    fontSize = 11.spx,
                    color = Color.Gray
                )
            }
        }
    }
}

fun getHealthyType(viewModel: HealthyDetailViewModel, healthyType: Int): Pair<String, String> {
    // Both vals must be set in every branch, including else, or Kotlin rejects the read at the
    // return.
    val title: String
    val unit: String
    // Unknown types fall into the else branch and show the same heart-rate title and unit as type
    // 2.
    when (healthyType) {
        2 -> {
            title = "今日平均心率"
            unit = "bpm"
        }

        9 -> {
            title = "今日平均步态"
            unit = "%"
        }

        4 -> {
            title = "今日总步数"
            // Only the step type reads its unit from the view model, so its unit follows
            // healthyChartData rather than a fixed string.
            unit = viewModel.healthyChartData.dataUnit
        }

        else -> {
            unit = "bpm"
            title = "今日平均心率"
        }
    }
    // The title is first and the unit second.
    return title to unit
}
