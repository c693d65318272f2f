/*
 * Renders a fixed-size icon above a centred message as a placeholder, sized in the app's dpx and
 * spx units and placed by the caller's modifier.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor50

/**
 * 空列表占位：居中的图片和说明文字。tint 为 Color.Unspecified 时图片保持原色。
 */
@Composable
fun EmptyView(
    message: String,
    res: Int,
    txtColor: Color = txtColor50,
    tint: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
) {
    // Vertical centring only shows when the caller's modifier gives the column more height than
    // its content needs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility, so the
        // message carries the meaning.
        Icon(
            painter = painterResource(id = res),
            contentDescription = null,
            modifier = Modifier.size(120.dpx),
            tint = tint
        )
        // The 24 dpx side padding keeps long messages off the column's edges; they wrap and stay
        // centred.
        Text(
            text = message,
            modifier = Modifier.padding(top = 12.dpx, start = 24.dpx, end = 24.dpx),
            color = txtColor,
            fontSize = 14.spx,
            textAlign = TextAlign.Center
        )
    }
}
