/*
 * Lists the members of the group chosen earlier, all read from a GroupViewModel.
 * currentHealthyGroupBean supplies the title and the notice text, and hasNewUserApplications
 * decides whether the notice row is shown. currentGroupMemberList feeds the list, and
 * currentGroupMember is written before the detail screen opens. The list request is sent when the
 * screen enters composition. GroupMemberListItem draws each card and passes the tapped member back
 * to the screen's callback. Both the notice row and the title bar's right icon lead to
 * GroupSettingScreen.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.GroupMember
import com.syrozo.hrv.common.navigateSafe
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.toSpecDateString
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * 健康分组好友列表：the members of the group picked on GroupListScreen. A member opens
 * GroupMemberDetailsScreen; the title bar opens GroupSettingScreen.
 */
@Composable
fun GroupMemberListScreen(controller: NavHostController = rememberNavController()) {
    // The context decides which owner the view model is scoped to.
    val context = LocalContext.current
    // The same activity-scoped view model as GroupListScreen, which stored the chosen group in
    // currentHealthyGroupBean before navigating here.
    val model: GroupViewModel = if (context is AppCompatActivity) {
        // With the activity as owner, this returns the instance that the activity's other screens
        // also get, so state they stored is visible here.
        viewModel(viewModelStoreOwner = context)
    } else {
        // When there is no AppCompatActivity, this gets an instance from the nearest owner
        // instead. That instance does not see state stored in the activity-scoped one.
        viewModel()
    }
    // Keyed on Unit, so the list is fetched each time the screen enters composition, including the
    // way back from the detail and setting screens.
    LaunchedEffect(Unit) {
        model.groupMemberListDetail()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is the chosen group's name. Back calls navigateUpSafe(true), and the right
        // icon opens the setting screen.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = model.currentHealthyGroupBean.groupName,
            rightIconRes = R.mipmap.ic_friends_setting,
            showBackIcon = true,
            showRightIcon = true,
            onBackClick = { controller.navigateUpSafe(true) },
            onRightIconClick = { controller.navigateSafe("GroupSettingScreen") }
        )
        // New applications are reviewed on the setting screen.
        if (model.hasNewUserApplications) {
            // The background is applied before clickable, so the tap area matches the translucent
            // rounded strip. The last padding sits inside both the strip and the tap area.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dpx)
                    .padding(top = 8.dpx)
                    .fillMaxWidth()
                    .background(color = Color.White.copy(0.6f), shape = RoundedCornerShape(5.dpx))
                    .clickable { controller.navigateSafe("GroupSettingScreen") }
                    .padding(horizontal = 10.dpx, vertical = 5.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the icon's own colors instead of tinting it.
                Icon(
                    painter = painterResource(id = R.mipmap.icon_new_notice),
                    contentDescription = null,
                    modifier = Modifier.size(13.dpx),
                    tint = Color.Unspecified
                )
                Text(
                    text = model.currentHealthyGroupBean.message,
                    modifier = Modifier.padding(start = 6.dpx),
                    color = txtColor,
                    fontSize = 12.spx
                )
            }
        }
        // A 16 gap separates the header area from the list.
        Spacer(modifier = Modifier.height(16.dpx))
        // weight(1f) gives the list the height left under the title and the notice, so it scrolls
        // inside the screen instead of growing past it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dpx)
        ) {
            // No key is given, so items are identified by position. The tap handler receives the
            // member the card was built with.
            items(model.currentGroupMemberList) { member ->
                GroupMemberListItem(member) {
                    // Stored before navigating, so the detail screen reads this member.
                    model.currentGroupMember = it
                    controller.navigateSafe("GroupMemberDetailsScreen")
                }
                // A 12 spacer follows every card, including the last one.
                Spacer(modifier = Modifier.height(12.dpx))
            }
        }
    }
}

/**
 * One member card: avatar with the admin badge, the name and the latest warning.
 */
@Composable
fun GroupMemberListItem(member: GroupMember = GroupMember(), onClick: (GroupMember) -> Unit = {}) {
    // 0x99FFFFFF is white at 0x99/0xFF, about 60% alpha. The whole card is the tap target and
    // reports this member.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick(member) }),
        shape = RoundedCornerShape(16.dpx),
        colors = CardDefaults.cardColors(containerColor = Color(0x99FFFFFF))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dpx),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box stacks the admin badge over the avatar's bottom-end corner.
            Box(contentAlignment = Alignment.TopStart) {
                // The avatar is cropped into a circle with a 1-wide white ring. The same
                // placeholder is shown while loading and on error.
                AsyncImage(
                    model = member.avatar,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(44.dpx)
                        .clip(CircleShape)
                        .border(1.dpx, Color.White, CircleShape),
                    placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                    error = painterResource(R.drawable.ic_avatar_placeholder)
                )
                // The badge is drawn only for members whose isAdmin() is true.
                if (member.isAdmin()) {
                    Icon(
                        painter = painterResource(id = R.mipmap.icon_group_admin),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dpx)
                            .align(Alignment.BottomEnd),
                        tint = Color.Unspecified
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dpx))
            // weight(1f) lets the text column take the space between the avatar and the time, so
            // long names are ellipsized instead of pushing the time out.
            Column(modifier = Modifier.weight(1f)) {
                // A null or empty nickName falls back to userName, and a null userName to "". For
                // example, nickName "" with userName "u1" shows "u1".
                Text(
                    text = member.nickName.run { if (isNullOrEmpty()) member.userName ?: "" else this },
                    color = txtColor,
                    fontSize = 16.spx,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The property is copied into a local so the null check below smart-casts it.
                val warn = member.warnMessage
                // A warning line appears only when a warning exists and its text is non-empty.
                // Type "normal" is drawn gray, and every other type is drawn orange.
                if (warn != null && warn.warnMessage.isNotEmpty()) {
                    Text(
                        text = warn.warnMessage,
                        modifier = Modifier.padding(top = 4.dpx),
                        color = if (warn.warnType == "normal") txtColor50 else Color(0xFFFF5E00),
                        fontSize = 12.spx,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // The time is shown only when the warning and its time are both present and the time
            // is not empty.
            if (member.warnMessage?.time?.isNotEmpty() == true) {
                Text(
                    text = member.warnMessage.time.toSpecDateString(),
                    modifier = Modifier.padding(start = 8.dpx),
                    color = txtColor50,
                    fontSize = 12.spx
                )
            }
        }
    }
}
