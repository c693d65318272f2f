/*
 * Draws the membership page as a full-size box with a background colour and a top image, and
 * layers a column over them. The column holds a title bar with a back icon, an animation, a
 * headline, two badge icons, a card of three membership facts and a card for activating or
 * renewing. The facts and the second card's title are read from MeViewModel.vipMemberInfo during
 * composition. A one-time effect asks the model to query the user's membership, and VipInfoItem
 * lays out every icon, title and value row in both cards.
 */
package com.syrozo.hrv.compose.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.vipBackground
import com.syrozo.hrv.compose.view.PAGImageViewCompose
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.viewmodel.MeViewModel

@Composable
fun VipScreen(
    controller: NavController = rememberNavController(),
    model: MeViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Keyed on Unit, so the query starts once when VipScreen enters composition and is not
    // repeated on recomposition. It is cancelled if the screen leaves composition first.
    LaunchedEffect(Unit) {
        model.queryUserVipInfo()
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(vipBackground)) {
        // Drawn first, so the column below paints over it. FillWidth with fillMaxWidth scales the
        // image to the screen width and keeps its aspect ratio for the height.
        Image(
            painter = painterResource(id = R.mipmap.img_vip_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // This column is not scrollable, so content taller than the screen is clipped at the
        // bottom.
        Column(modifier = Modifier.fillMaxWidth()) {
            // 标题栏
            TitleBar(
                modifier = Modifier.fillMaxWidth(),
                showBackIcon = true,
                onBackClick = { controller.navigateUpSafe() }
            )
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // 动画
                PAGImageViewCompose(
                    pagName = "default_relaxed_and_calm_default_PAG.pag",
                    modifier = Modifier
                        .size((250).dpx)
                        .align(Alignment.CenterHorizontally),
                )
                // 描述
                Text(
                    modifier = Modifier.padding(top = 20.dpx),
                    text = "订阅星禾HRV会员\n解锁更高表现",
                    fontSize = 24.spx,
                    fontWeight = FontWeight.SemiBold,
                    color = txtColor,
                    textAlign = TextAlign.Center
                )
                // 国内首创，世界首家
                Row(
                    modifier = Modifier.padding(top = 30.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dpx)
                ) {
                    // Tint Color.Unspecified keeps the bitmap's own colours instead of the default
                    // icon tint, as in VipInfoItem.
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_first_domestic),
                        contentDescription = null,
                        modifier = Modifier,
                        tint = Color.Unspecified
                    )
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_world_first),
                        contentDescription = null,
                        modifier = Modifier,
                        tint = Color.Unspecified
                    )
                }
                // 信息卡片
                Column(
                    modifier = Modifier
                        .padding(top = 12.dpx)
                        .padding(horizontal = 27.dpx)
                        .fillMaxWidth()
                        .background(Color.White.copy(alpha = 0.5f), RoundedCornerShape(25.dpx))
                        .padding(horizontal = 16.dpx, vertical = 25.dpx),
                    verticalArrangement = Arrangement.spacedBy(24.dpx),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VipInfoItem(
                        stringResource(id = R.string.member_benefits),
                        R.mipmap.ic_member_benefits,
                        model.vipMemberInfo.memberRight
                    )
                    VipInfoItem(
                        stringResource(id = R.string.member_status),
                        R.mipmap.ic_member_status,
                        model.vipMemberInfo.memberName
                    )
                    // A memberName of exactly "default" shows "--" as the expiry. Any other name
                    // shows expireTime as given.
                    VipInfoItem(
                        stringResource(id = R.string.expiry_time),
                        R.mipmap.ic_expiry_time,
                        if (model.vipMemberInfo.memberName == "default") "--" else model.vipMemberInfo.expireTime
                    )
                }
                // 开通会员
                if (!"yyb".equals("vivo",true)) {
                    // Same card style as the facts card, but with a 20 dpx corner radius and 16
                    // dpx padding on all sides.
                    Column(
                        modifier = Modifier
                            .padding(top = 12.dpx)
                            .padding(horizontal = 27.dpx)
                            .fillMaxWidth()
                            .background(Color.White.copy(alpha = 0.5f), RoundedCornerShape(20.dpx))
                            .padding(16.dpx),
                        verticalArrangement = Arrangement.spacedBy(24.dpx),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The valid flag picks both the title resource here and the toast in the
                        // click handler, so the two stay consistent within one composition.
                        val title =
                            stringResource(id = if (model.vipMemberInfo.valid) R.string.renew_vip else R.string.activate_vip)
                        // An empty value leaves the right-hand text blank, so this row shows only
                        // the icon and title.
                        VipInfoItem(
                            title,
                            R.mipmap.ic_activate_vip,
                            "",
                            onClick = {
                                if (model.vipMemberInfo.valid) {
                                    Toast(context, "您已经开通会员，会员到期后可续费")
                                } else {
                                    Toast(context, "限时免费")
                                }
                            })
                    }
                }
            }
        }
    }
}

/**
 * One tappable row with an icon, a title and a value. Every parameter has a default, so callers
 * may omit any of them.
 */
@Composable
private fun VipInfoItem(
    title: String = "",
    @DrawableRes icon: Int = R.drawable.ic_vip,
    value: String = "",
    onClick: (() -> Unit)? = null,
) {
    // clickable is applied to every row. When onClick is null the tap still registers, but the
    // safe call does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title doubles as the content description, so accessibility services read the row's
        // label for the icon.
        Icon(
            painter = painterResource(id = icon),
            modifier = Modifier.size(22.dpx),
            tint = Color.Unspecified,
            contentDescription = title
        )
        // weight(1f) gives the title all width left after the icon and the value, which pushes the
        // value to the row's right edge. With maxLines 1, a long title is cut to one line instead
        // of wrapping.
        Text(
            modifier = Modifier
                .padding(start = 8.dpx)
                .weight(1f),
            text = title,
            maxLines = 1,
            style = TextStyle(color = txtColor, fontSize = 16.spx),
        )
        // The value is unweighted and measured at its own width on one line, so a long value
        // narrows the title's share.
        Text(
            text = value,
            maxLines = 1,
            style = TextStyle(color = txtColor50, fontSize = 14.spx)
        )
    }
}
