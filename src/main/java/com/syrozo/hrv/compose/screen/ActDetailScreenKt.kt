/*
 * Renders parts of a rank detail screen with Jetpack Compose. RankLevelItem stacks winner avatars
 * loaded by Coil over one another, and LevelDetailItem draws one row for a rank level with an
 * icon, its name and its description. Both read only their arguments plus shared colors and
 * resources, and keep no state between calls.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.RankGoldBean
import com.syrozo.hrv.bean.WinnerInfo
import com.syrozo.hrv.compose.base.rankTextColor
import com.syrozo.hrv.compose.base.txtColor

// Overlapping winner avatars; at most five are drawn, each shifted 22dp to the right.
@Composable
fun RankLevelItem(list: List<WinnerInfo>?) {
    // The context is needed to build each Coil ImageRequest.
    val context = LocalContext.current
    // An offset does not change measured size, so the end padding reserves room for the shifted
    // avatars. Five or more winners give 105dp; three give 3*21 = 63dp; a null or empty list gives
    // 0dp.
    Box(
        modifier = Modifier
            .padding(start = 0.dp, end = if ((list?.size ?: 0) > 4) 105.dp else (list?.size?:0).times(21).dp, top = 5.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null list draws nothing. Entries past index 4 are still visited but skipped.
        list?.forEachIndexed { i, it ->
            if (i <= 4) {
                // allowHardware(false) makes Coil decode a software bitmap. The placeholder is
                // shown while loading and also on failure. zIndex(i) puts each later avatar on top
                // of the one before it.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(it.avatar)
                        .allowHardware(false)
                        .build(),
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                    error = painterResource(R.drawable.ic_avatar_placeholder),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(28.dp)
                        .offset(x = (i * 22).dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .padding(1.dp)
                        .zIndex(i.toFloat())
                )
            }
        }
    }
}

/**
 * One row for a rank level: a gold icon, the name, then the description pushed to the right edge.
 */
@Composable
fun LevelDetailItem(item: RankGoldBean) {

    // Padding comes before background, so the 20dp and 11dp margins stay unpainted around the
    // tinted area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 11.dp, bottom = 11.dp)
            .background(Color(0xFFF0EDF7)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_rank_cricle_gold),
            contentDescription = null,
            modifier = Modifier.size(15.dp)
        )
        // A null name shows as empty text.
        Text(
            text = item.name ?: "",
            modifier = Modifier.padding(start = 11.dp),
            color = txtColor,
            textAlign = TextAlign.Start,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        // weight(1f) takes the remaining width, so End alignment puts the description at the right
        // edge. The text is painted with the rankTextColor brush rather than a solid color.
        Text(
            text = item.description ?: "",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                brush = rankTextColor,
                textAlign = TextAlign.End,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        )
    }
}
