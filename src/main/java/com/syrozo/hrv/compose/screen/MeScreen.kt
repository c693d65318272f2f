/*
 * Renders the profile tab as one vertically scrolling column with three cards: avatar, nickname
 * and membership name; the feature entries; and the two agreement links. The avatar and nickname
 * live in local state that starts from AppData.userBaseInfo. updateInfo refreshes them and the
 * membership info through HomeViewModel, but only while isLogin() is true. It runs on every
 * ON_RESUME of the hosting lifecycle and is also handed to observeLogin, so the card catches up
 * after the user returns from another screen or the login changes. Most entries wrap their
 * navigation in context.afterLogin and open a screen by name with toComposeScreenActivity.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.afterLogin
import com.syrozo.hrv.common.isLogin
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * “我的”页：头像昵称（进入个人信息）、会员等级，以及指环、花花、信箱、小组、会员、设置和协议入口
 */
@Composable
fun MeScreen(
    controller: NavHostController,
    viewModel: HomeViewModel = viewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember reads AppData only on the first composition. A later change to AppData reaches this
    // state only when the queryUserInfo callback copies it in, so a recomposition alone does not
    // refresh the card.
    var avatar by remember { mutableStateOf(AppData.userBaseInfo.avatar) }
    var nickName by remember { mutableStateOf(AppData.userBaseInfo.nickName) }

    // 登录后才能查询用户资料和会员信息
    val updateInfo: () -> Unit = {
        if (isLogin()) {
            // The callback takes no parameter and reads AppData.userBaseInfo again, so the card
            // shows whatever AppData holds when the callback runs. The membership query has no
            // callback, and its result is read from viewModel.vipMemberInfo during composition.
            viewModel.queryUserInfo {
                avatar = AppData.userBaseInfo.avatar
                nickName = AppData.userBaseInfo.nickName
            }
            viewModel.queryUserVipInfo()
        }
    }

    // 每次回到前台（例如从个人信息页返回）刷新资料
    DisposableEffect(lifecycleOwner) {
        // The effect is keyed on lifecycleOwner, so a new owner disposes the old effect and
        // registers a fresh observer. A lifecycle that is already resumed sends ON_RESUME to a
        // newly added observer, so the first load also comes through here.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updateInfo()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // A DisposableEffect block must end with a DisposableEffectResult.
        // MeScreenDisposable(lifecycleOwner, observer) supplies it, and its dispose runs when the
        // effect leaves composition or its key changes.
        MeScreenDisposable(lifecycleOwner, observer)
    }

    // 登录状态变化时刷新
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once per entry into composition and is cancelled on exit.
        // observeLogin keeps the updateInfo lambda from that first composition, which captures the
        // same state holders and view model as the later ones.
        observeLogin(updateInfo)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(50.dpx))
        // 头像与昵称
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dpx))
                .clickable {
                    // The whole card is the click target. The profile event is logged inside the
                    // afterLogin block, so it is recorded only when that block runs.
                    context.afterLogin {
                        context.onUMEvent("view_profile_page")
                        context.toComposeScreenActivity("ProfileScreen")
                    }
                }
                .padding(16.dpx),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the avatar held in state. The placeholder drawable shows while loading
            // and also on a failed load, so the circle of 64 dpx is always filled.
            AsyncImage(
                model = avatar,
                contentDescription = "头像",
                modifier = Modifier
                    .size(64.dpx)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                error = painterResource(R.drawable.ic_avatar_placeholder)
            )
            Spacer(Modifier.width(16.dpx))
            // weight(1f) gives the text column the width left over, which keeps the arrow at the
            // end of the row and lets a long nickname be cut to one line.
            Column(modifier = Modifier.weight(1f)) {
                // Logged out, the login prompt wins over any cached nickname. Logged in with an
                // empty nickname, the no_set string is shown instead.
                Text(
                    text = if (!isLogin()) "点击登录" else nickName.ifEmpty { stringResource(R.string.no_set) },
                    color = txtColor,
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Spacer(Modifier.height(6.dpx))
                // The membership name is drawn whether or not the user is logged in, using
                // whatever vipMemberInfo holds at composition time.
                Text(
                    text = viewModel.vipMemberInfo.memberName,
                    color = txtColor50,
                    fontSize = 13.spx
                )
            }
            Icon(
                painter = painterResource(R.drawable.right_arrow_ic),
                contentDescription = "箭头",
                modifier = Modifier.size(24.dpx),
                tint = Color.Gray
            )
        }
        Spacer(Modifier.height(16.dpx))
        // 功能入口
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dpx))
                .padding(horizontal = 16.dpx, vertical = 4.dpx)
        ) {
            // Every entry in this card except settings wraps its navigation in afterLogin.
            SettingOption(title = stringResource(R.string.my_ring), icon = R.drawable.ic_ring) {
                context.afterLogin { context.toComposeScreenActivity("RingManagerScreen") }
            }
            SettingOption(title = "我的花花", icon = R.drawable.ic_my_flower) {
                context.afterLogin { context.toComposeScreenActivity("MyFlowerScreen") }
            }
            SettingOption(title = "花花信箱", icon = R.drawable.ic_mail) {
                // The letterbox event call sits outside the afterLogin block, so it runs on every
                // tap, whatever afterLogin does with its block.
                context.afterLogin { context.toComposeScreenActivity("FlowerMessageScreen") }
                context.onUMEvent("view_panda_letterbox")
            }
            SettingOption(title = "健康小组", icon = R.drawable.ic_person) {
                context.afterLogin { context.toComposeScreenActivity("HealthyGroupListScreen") }
            }
            SettingOption(title = "会员权益", icon = R.drawable.ic_vip_badge) {
                context.afterLogin { context.toComposeScreenActivity("VipScreen") }
            }
            // Settings opens directly, with no afterLogin wrapper.
            SettingOption(title = stringResource(R.string.settings), icon = R.mipmap.icon_more_setting) {
                context.toComposeScreenActivity("SettingsScreen")
            }
        }
        Spacer(Modifier.height(16.dpx))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dpx))
                .padding(horizontal = 16.dpx, vertical = 4.dpx)
        ) {
            SettingOption(title = "用户协议", icon = R.mipmap.ic_protocal_service) {
                // Both agreement rows open a web view with a fixed page address and title, and
                // neither checks login.
                SyroZoActivityNavUtil.navWebViewActivity(
                    "https://www.app-site.example/protocal_service.html",
                    "用户协议",
                    context = context
                )
            }
            SettingOption(title = "隐私政策", icon = R.mipmap.ic_privacy_agreement) {
                SyroZoActivityNavUtil.navWebViewActivity(
                    "https://www.app-site.example/service.html",
                    "隐私协议",
                    context = context
                )
            }
        }
        Spacer(Modifier.height(30.dpx))
    }
}
