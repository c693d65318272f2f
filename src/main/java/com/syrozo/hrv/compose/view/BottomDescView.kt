/*
 * Draws a one-row banner with the app logo on the left, the app name and description stacked in
 * the middle, and a QR code image on the right. The text comes from string resources through the
 * current context, and its colours come from shared text colour values.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub

@Composable
fun BottomDescView(modifier: Modifier = Modifier.background(Color.White)) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dpx, vertical = 8.dpx),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified turns off tinting, so the multicolour image is drawn as it is, clipped
        // to rounded corners.
        Icon(
            painter = painterResource(R.mipmap.app_logo),
            contentDescription = "logo",
            modifier = Modifier
                .size(60.dpx)
                .clip(RoundedCornerShape(8.dpx)),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(16.dpx))
        // Weight 1f gives the text column all the width left by the fixed-size icons and spacer,
        // which pushes the QR code to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = context.getString(R.string.app_name),
                color = txtColor,
                fontSize = 14.spx,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(2.dpx))
            // The description may wrap to two lines, while the name above is cut to one.
            Text(
                text = context.getString(R.string.app_desc),
                color = txtColorSub,
                fontSize = 12.spx,
                maxLines = 2
            )
        }
        Icon(
            painter = painterResource(R.mipmap.app_download_qrcode),
            contentDescription = "下载二维码",
            modifier = Modifier
                .size(56.dpx),
            tint = Color.Unspecified
        )
    }
}
