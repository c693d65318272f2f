/*
 * Renders the screen where the user picks which health data is shared with one friend, with all
 * state held in GroupViewModel. On first composition it asks the view model to load the friend's
 * member settings. It then draws the friend's avatar, name and last warning time from
 * currentGroupMember. Each switch first edits fields of the shared currentSettingSwitch object and
 * then calls setFriendMemberSetting. The master row and the per-item rows both read
 * currentMemberSettingSettings and are drawn by SettingItemForFriends.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MemberSetting
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.compose.base.SwitchButton
import com.syrozo.hrv.compose.base.colorGray8c8c8c
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.toSpecDateString
import com.syrozo.hrv.viewmodel.GroupViewModel

@Composable
fun FriendsSettingScreen(controller: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Inside an AppCompatActivity the view model is scoped to that activity, so this screen gets
    // the same GroupViewModel instance, and the currentGroupMember already set there, as other
    // screens of the activity; otherwise it falls back to the default owner.
    val groupViewModel: GroupViewModel = if (context is AppCompatActivity) viewModel(context) else viewModel()

    // Keyed on Unit, so the load runs once when the screen enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        groupViewModel.getFriendMemberSetting()
    }

    Column(
        modifier = Modifier.fillMaxSize().background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back arrow pops the navigation stack through safePopBackStack; the right icon is
        // hidden and its click handler does nothing.
        TitleBar(Modifier.fillMaxWidth(), "亲友设置", rightText = "", showBackIcon = true, showRightIcon = false, onBackClick = {
            controller.safePopBackStack()
        }, onRightIconClick = {

        })
        Spacer(modifier = Modifier.height(34.dpx))
        Row(
            Modifier.padding(horizontal = 27.dpx),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same placeholder drawable is shown while the avatar loads and when loading
            // fails.
            AsyncImage(model = groupViewModel.currentGroupMember.avatar, contentDescription = "用户头像", modifier = Modifier
                .size(72.dpx)
                .clip(CircleShape)
                .border(1.dpx, Color.White, CircleShape)
                .padding(1.dpx), error = painterResource(R.drawable.ic_avatar_placeholder), placeholder = painterResource(R.drawable.ic_avatar_placeholder), contentScale = ContentScale.Crop)
            Spacer(modifier = Modifier.width(16.dpx))
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null or empty nickname falls back to the fixed unknown-user label.
                Text(
                    groupViewModel.currentGroupMember.nickName.run { if (isNullOrEmpty()) "未知用户" else this },
                    color = txtColor,
                    style = mTypography.titleLarge.copy(fontSize = 18.spx, fontWeight = FontWeight.Bold)
                )
                // With no warning message or no time on it, this line shows an empty string
                // instead of being left out.
                Text(
                    groupViewModel.currentGroupMember.warnMessage?.time?.let { it.toSpecDateString() }.run {
                        this ?: ""
                    },
                    style = mTypography.bodyMedium
                )
            }
        }
        Spacer(modifier = Modifier.height(28.dpx))
        Text("数据共享", modifier = Modifier.padding(horizontal = 27.dpx), color = txtColor, style = mTypography.titleLarge.copy(fontSize = 20.spx, fontWeight = FontWeight.Bold))
        Column(
            Modifier
                .padding(top = 16.dpx)
                .padding(horizontal = 27.dpx)
                .fillMaxWidth()
                .background(Color(0x99FFFFFF), RoundedCornerShape(18.dpx))
                .padding(horizontal = 24.dpx, vertical = 12.dpx),
            verticalArrangement = Arrangement.spacedBy(16.dpx),
            horizontalAlignment = Alignment.Start
        ) {
            // The master row is on only when every loaded setting is open, and Kotlin's all
            // returns true on an empty list, so before any settings load it shows as on. Example:
            // eight settings with one closed gives 0, so the switch shows off.
            MemberSetting("", "全部开启", (if (groupViewModel.currentMemberSettingSettings.all { it.isOpen }) 1 else 0), "all").let { mSet ->
                SettingItemForFriends(mSet, 18) { isOpen, _ ->
                    groupViewModel.currentSettingSwitch.run {
                        // Turning the master switch writes the same 0 or 1 into all eight data
                        // fields, whatever each field held before.
                        oxygen = if (isOpen) 1 else 0//血氧
                        heartRate = if (isOpen) 1 else 0//心率
                        temperature = if (isOpen) 1 else 0//温度
                        walkingAsymmetry = if (isOpen) 1 else 0//不平衡
                        sleep = if (isOpen) 1 else 0//睡眠
                        stepCount = if (isOpen) 1 else 0//步数
                        standup = if (isOpen) 1 else 0//站立
                        mood = if (isOpen) 1 else 0//心情
                    }
                    // Saving comes after all eight assignments, so setFriendMemberSetting sees
                    // every field already changed.
                    groupViewModel.setFriendMemberSetting()
                }
            }
        }
        // The start padding of 52 is the card's 27 outer padding plus its 24 inner padding plus 1,
        // which lines the note up with the card's text.
        Text("注：开启后你的数据会展示给这位亲友", modifier = Modifier.padding(start = 52.dpx, top = 4.dpx), color = colorGray8c8c8c, style = mTypography.titleLarge.copy(fontSize = 11.spx, fontWeight = FontWeight.SemiBold))
        Column(
            Modifier
                .padding(top = 16.dpx)
                .padding(horizontal = 27.dpx)
                .fillMaxWidth()
                .background(Color(0x99FFFFFF), RoundedCornerShape(18.dpx))
                .padding(horizontal = 24.dpx, vertical = 30.dpx),
            verticalArrangement = Arrangement.spacedBy(16.dpx),
            horizontalAlignment = Alignment.Start
        ) {

            // One row per loaded setting; the row's type string picks which field of
            // currentSettingSwitch its switch writes.
            for (temp in groupViewModel.currentMemberSettingSettings) {
                SettingItemForFriends(setting = temp) { isOpen, type ->
                    when (type) {
                        "HeartRate" -> groupViewModel.currentSettingSwitch.heartRate = if (isOpen) 1 else 0
                        "Oxygen" -> groupViewModel.currentSettingSwitch.oxygen = if (isOpen) 1 else 0
                        "StepCount" -> groupViewModel.currentSettingSwitch.stepCount = if (isOpen) 1 else 0
                        "Standup" -> groupViewModel.currentSettingSwitch.standup = if (isOpen) 1 else 0
                        "Mood" -> groupViewModel.currentSettingSwitch.mood = if (isOpen) 1 else 0
                        "Sleep" -> groupViewModel.currentSettingSwitch.sleep = if (isOpen) 1 else 0
                        "WalkingAsymmetry" -> groupViewModel.currentSettingSwitch.walkingAsymmetry = if (isOpen) 1 else 0
                        "Temperature" -> groupViewModel.currentSettingSwitch.temperature = if (isOpen) 1 else 0

                        else -> {}
                    }
                    // This save also runs when the type matched no branch, in which case
                    // currentSettingSwitch is unchanged.
                    groupViewModel.setFriendMemberSetting()
                }
            }
        }
    }
}

/**
 * Draws one labelled switch row: an optional icon, the setting name at the given size in spx, and
 * a SwitchButton pushed to the right edge by a weighted spacer. The new switch state is passed on
 * together with setting.type, so one callback can tell many rows apart. With a null callback,
 * toggling the switch reaches no handler.
 */
@Composable
fun SettingItemForFriends(setting: MemberSetting = MemberSetting(), fontSize: Int = 16, function: ((isOpen: Boolean, type: String) -> Unit)? = null) {
    val isOpen = setting.isOpen
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With an empty icon string, as in the master row, both the icon and its gap are skipped,
        // so the name starts at the row's left edge.
        if (setting.icon.isNotEmpty()) {
            AsyncImage(setting.icon, contentDescription = "", modifier = Modifier.size(20.dpx), error = painterResource(R.drawable.icon_error_holder), placeholder = painterResource(R.drawable.icon_error_holder))
            Spacer(modifier = Modifier.width(10.dpx))
        }
        Text(setting.name, style = TextStyle(color = txtColor, fontSize = fontSize.spx, fontWeight = FontWeight.SemiBold))
        Spacer(modifier = Modifier.weight(1f))
        // The switch shows the isOpen value passed in and the row keeps no state of its own, so
        // what it shows changes only when the caller supplies a new setting.
        SwitchButton(isOpen) { function?.invoke(it, setting.type) }
    }
}
