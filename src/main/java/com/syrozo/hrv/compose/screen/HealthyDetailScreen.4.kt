package com.syrozo.hrv.compose.screen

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

// Card showing a best/worst status: an icon with a title, a score with a
// subtitle, and two tags below.
@Composable
fun BestWorstCard(
    title: String = "太棒了",
    score: String = "0",
    tag1: String = "今天",
    tag2: String = "很棒哦",
    isGood: Boolean = false,
    subtitle: String = "",
    modifier: Modifier = Modifier
) {
    // clip keeps anything drawn inside within the rounded corners, while the background shape only
    // paints the fill. Keep both radii equal. The leading 0x80 in the ARGB color gives the fill
    // about 50% alpha.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dpx))
            .background(
                color = Color(0x80F6F7FF),
                shape = RoundedCornerShape(16.dpx)
            )
    ) {
        // The padding is applied before wrapContentHeight, so the 18dp inset counts toward the
        // card's height.
        Column(
            modifier = Modifier
                .padding(18.dpx)
                .wrapContentHeight()
        ) {
            // 标题
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isGood selects the icon. Its null contentDescription lets accessibility services
                // skip it, since the title text carries the meaning.
                Image(
                    painter = painterResource(id = if(isGood)R.drawable.icon_very_good else R.drawable.icon_very_bad),
                    contentDescription = null,
                    modifier = Modifier.size(24.dpx)
                )
                Spacer(modifier = Modifier.width(6.dpx))
                Text(
                    text = title,
                    color = Color(if(isGood)0xFFFF5D18 else 0xFF57ABF9),
                    fontSize = 13.spx
                )
            }
            Spacer(modifier = Modifier.height(7.dpx))
            // 分数
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = score.toString(),
                    color = Color.Black,
                    fontSize = 19.spx,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(3.dpx))
                // An empty subtitle, which is the default, draws nothing, but the 3dp spacer
                // before it still takes up space.
                Text(
                    text = subtitle,
                    color = Color.Gray,
                    fontSize = 9.spx,
                )
            }
            Spacer(modifier = Modifier.height(6.dpx))
            // 补充信息
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(0.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = tag1,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dpx),
                    color = Color.Gray,
                    fontSize = 13.spx
                )
                Spacer(modifier = Modifier.width(7.dpx))
                // Uses the same orange/blue pair as the title, so the tag matches the status.
                // Change both together.
                Text(
                    text = tag2,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dpx),
                    color = Color(if(isGood)0xFFFF5D18 else 0xFF57ABF9),
                    fontSize = 13.spx
                )
            }
        }
    }
}
