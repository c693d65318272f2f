/*
 * Renders a static, scrollless sheet body: a drag handle, a title, a message supplied by the
 * caller, then three numbered steps, each a text row followed by an illustration, and finally a
 * confirm button. Everything is laid out top to bottom in one Column, and the only state involved
 * is the resources read at composition. The button is the only interactive element, and its tap
 * closes the sheet through dismissBottomSheet. The composable exposes no callback, so callers
 * cannot react to the tap directly.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor80
import com.syrozo.hrv.compose.base.txtColor90
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.sheet.dismissBottomSheet

// Bottom sheet content explaining how to unbind a device that is already bound
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindTipsContent(msg: String = "Oops~设备已经绑定，先解绑一下再来试试吧~") {
    // navigationBarsPadding comes before background, so the inset area below the content is left
    // unpainted and the mainBackground fill only covers the padded content. The shape rounds the
    // top corners only, matching a sheet that rises from the bottom edge. Children default to
    // Alignment.Start, and each centered child overrides this with its own align.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .background(
                mainBackground,
                RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An align here is required because the Column's horizontalAlignment would otherwise pin
        // the handle to the start edge.
        BottomSheetDefaults.DragHandle(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = txtColorSub
        )
        Text(
            stringResource(R.string.huahua_tips),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = txtColor,
                fontSize = 20.spx,
                fontWeight = FontWeight.SemiBold
            )
        )
        // This text has no fillMaxWidth, so it is only as wide as its content. TextAlign.Center
        // therefore only shows when the message wraps onto several lines; a short message sits at
        // the start, inset 34 from the side. The two padding calls add up: 20 on top, then 34 on
        // each side.
        Text(
            msg,
            modifier = Modifier
                .padding(top = 20.dpx)
                .padding(horizontal = 34.dpx),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = txtColor.copy(0.9f),
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
        )
        // Each step joins a plain lead-in and a bolder highlighted term in one Row, so they read
        // as one sentence. Row measures its children in order, so if the pair is too wide, the
        // second piece gets only the space that remains. Both pieces share lineHeight 24 so their
        // heights match under CenterVertically.
        Row(
            modifier = Modifier
                .padding(top = 20.dpx)
                .padding(horizontal = 34.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "1、使用该账号登录，进入", color = txtColor80,
                fontSize = 14.spx,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )
            Text(
                "“我的”", color = txtColor90,
                fontSize = 14.spx, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )
        }
        // tint = Color.Unspecified draws the bitmap in its own colors instead of tinting it with
        // the current content color. Unlike the step rows, the image has no horizontal padding and
        // spans the full sheet width.
        Icon(
            painter = painterResource(R.mipmap.ic_bind_tips_1),
            contentDescription = "空状态",
            modifier = Modifier
                .padding(top = 8.dpx)
                .fillMaxWidth(),
            tint = Color.Unspecified
        )
        // The second step repeats the first row's layout and spacing exactly; keep all three rows
        // in sync when changing one.
        Row(
            modifier = Modifier
                .padding(top = 20.dpx)
                .padding(horizontal = 34.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "2、找到", color = txtColor80,
                fontSize = 14.spx,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )
            Text(
                "“康康AI戒指”", color = txtColor90,
                fontSize = 14.spx, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )

        }
        Icon(
            painter = painterResource(R.mipmap.ic_bind_tips_3),
            contentDescription = "空状态",
            modifier = Modifier
                .padding(top = 8.dpx)
                .fillMaxWidth(),
            tint = Color.Unspecified
        )
        // The third step names the unbind action in the highlighted piece.
        Row(
            modifier = Modifier
                .padding(top = 20.dpx)
                .padding(horizontal = 34.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "3、选择", color = txtColor80,
                fontSize = 14.spx,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )
            Text(
                "“解绑设备”", color = txtColor90,
                fontSize = 14.spx, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center, lineHeight = 24.spx
            )
        }
        Icon(
            painter = painterResource(R.mipmap.ic_bind_tips_2),
            contentDescription = "空状态",
            modifier = Modifier
                .padding(top = 8.dpx)
                .fillMaxWidth(),
            tint = Color.Unspecified
        )
        // The gap of 26 separates the last illustration from the button.
        Spacer(
            Modifier.height(26.dpx)
        )
        // The button is 60% of the sheet width and centered. The trailing lambda is its click
        // handler.
        MainButton(
            stringResource(R.string.i_know),
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .align(Alignment.CenterHorizontally)
        ) {
            dismissBottomSheet()
        }
        // The bottom spacer sits above the navigation bar inset that the Column already pads for.
        Spacer(
            Modifier.height(30.dpx)
        )
    }
}
