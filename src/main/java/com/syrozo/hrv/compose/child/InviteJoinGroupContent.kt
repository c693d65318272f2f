/*
 * Draws an invite banner: a full-width background image whose aspect ratio sets the banner height,
 * with a column pinned to its bottom edge. The column holds a card, a second image with the invite
 * code centred on it, followed by a description view.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.BottomDescView

/**
 * When no argument is passed, the code shown is "INVITE".
 */
@Composable
fun InviteJoinGroupContent(code: String? = "INVITE") {
    // Children of a Box are stacked, so the column below is drawn over the background image rather
    // than after it.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(R.mipmap.bg_invite_join_group), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // BottomCenter alignment anchors the column to the lower edge of the background, so the
        // card and description overlap the image's bottom area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // As with the outer Box, the card image sets this Box's height, and the text is
            // overlaid at its centre.
            Box(
                modifier = Modifier
                    .padding(horizontal = 30.dpx)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                Image(
                    painter = painterResource(R.mipmap.bg_invite_code), contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                // The label span uses 24 and the code span 20, so the label is larger than the
                // code; the trailing space in the label keeps the two apart.
                val inviteStr = buildAnnotatedString {
                    withStyle(SpanStyle(fontSize = 24.spx)) {
                        append("我的邀请码 ")
                    }
                    withStyle(SpanStyle(fontSize = 20.spx)) {
                        append(code)
                    }
                }
                // The colour, weight and alignment set here apply to the whole string; the spans
                // only change font size.
                Text(
                    text = inviteStr,
                    modifier = Modifier.align(Alignment.Center),
                    color = txtColor,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }

            // Placed in the column under the card, 20 dp below it.
            BottomDescView(
                modifier = Modifier.padding(top = 20.dp)
            )
        }
    }
}
