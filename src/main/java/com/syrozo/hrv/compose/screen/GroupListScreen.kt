/*
 * Renders the health-group list screen. It obtains a GroupViewModel, asks it to load the user's
 * groups once, and shows either a scrolling list of group cards or an empty-state view, with two
 * buttons below that open the join and create screens. Tapping a card first stores the chosen
 * HealthyGroupBean in the view model's currentHealthyGroupBean and then navigates to
 * "GroupMemberListScreen". The member screen can read that selection only if it resolves the same
 * view model instance. HealthyGroupItem draws one card from a bean and reports taps through its
 * callback.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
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
import com.syrozo.hrv.bean.HealthyGroupBean
import com.syrozo.hrv.common.navigateSafe
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.grayButtonBrush
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColor80
import com.syrozo.hrv.compose.view.EmptyView
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * 健康小组
 */
@Composable
fun GroupListScreen(
    controller: NavHostController = rememberNavController(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Share the activity-scoped view model when hosted in an AppCompatActivity
    val model: GroupViewModel = if (context is AppCompatActivity) {
        // With the activity as the store owner, every screen in this activity that asks the same
        // way receives one shared instance, so the group selected here stays visible after
        // navigation.
        viewModel(viewModelStoreOwner = context)
    } else {
        // Without an AppCompatActivity, the owner comes from LocalViewModelStoreOwner. Under a
        // NavHost that is the current back stack entry, so the instance is scoped to this
        // destination.
        viewModel()
    }

    // Because the key is Unit, the load runs when the screen enters composition and is not
    // repeated on recomposition. It runs again only after the screen leaves and re-enters
    // composition.
    LaunchedEffect(Unit) {
        // The callback is empty, so the screen sees the loaded groups only by reading
        // model.groupList below.
        model.groupIndex { }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The two stacked 8.dpx spacers add up to a 16.dpx top gap.
        Spacer(modifier = Modifier.height(8.dpx))
        Spacer(modifier = Modifier.height(8.dpx))

        Text(
            text = "您已加入的健康小组",
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            color = Color.Gray,
            modifier = Modifier.padding(horizontal = 16.dpx)
        )

        Spacer(modifier = Modifier.height(20.dpx))

        // The empty-state branch also shows while the first load is still pending, because
        // groupList is read as it currently stands.
        if (model.groupList.isNotEmpty()) {
            // weight(1f) gives the list all height left over in the outer Column, which keeps the
            // buttons pinned to the bottom however many groups there are.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dpx)
            ) {
                items(model.groupList) { groupItem ->
                    HealthyGroupItem(groupItem) {
                        // The selection is written before navigating so the destination finds it
                        // when it first composes.
                        model.currentHealthyGroupBean = it
                        controller.navigateSafe("GroupMemberListScreen")
                    }

                    // The spacer sits inside each item, so a 12.dpx gap also follows the last
                    // card.
                    Spacer(modifier = Modifier.height(12.dpx))
                }
            }
        } else {
            // The empty-state Box takes the same weighted slot as the list, so the buttons stay in
            // the same place in both branches.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                EmptyView(
                    message = "你的尚未开启亲友共享模式\n点击下方加入或创建共享群组，马上组队健康不掉队!",
                    res = R.mipmap.icon_group_menber_empty,
                    txtColor = txtColor50,
                    Color.Unspecified,
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dpx))

        // The button block sits below the weighted list or empty view, so it always stays on
        // screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SyroZoNormalButton(
                text = "加入共享群组",
                onClick = { controller.navigateSafe("JoinGroupScreen") }
            )

            Spacer(modifier = Modifier.height(20.dpx))

            // The gray brush sets the create button apart from the default-styled join button
            // above it.
            SyroZoNormalButton(
                text = "创建共享群组",
                brush = grayButtonBrush,
                onClick = { controller.navigateSafe("CreateGroupScreen") }
            )

            Spacer(modifier = Modifier.height(30.dpx))
        }
    }
}


/**
 * Draws one group card. The whole card is clickable and hands its own bean back, so the caller
 * decides what selecting a group does. The default arguments allow composing it with an empty
 * bean.
 */
@Composable
fun HealthyGroupItem(
    bean: HealthyGroupBean = HealthyGroupBean(),
    onClick: (HealthyGroupBean) -> Unit = {},
) {
    // An alpha byte of 0x99 (153 of 255, about 60%) makes the white card translucent over the
    // background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick(bean) }),
        shape = RoundedCornerShape(16.dpx),
        colors = CardDefaults.cardColors(
            containerColor = Color(0x99FFFFFF)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dpx),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The notice row appears only when hasNewUserApplications is true, and then it shows
            // bean.message whatever that text holds.
            if (bean.hasNewUserApplications) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 8.dpx)
                        .fillMaxWidth()
                        .background(
                            color = Color.White.copy(0.6f),
                            shape = RoundedCornerShape(5.dpx)
                        )
                        .padding(horizontal = 10.dpx, vertical = 5.dpx),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.icon_new_notice),
                        contentDescription = "箭头",
                        modifier = Modifier.size(13.dpx),
                        tint = Color.Unspecified
                    )

                    Text(
                        text = bean.message,
                        modifier = Modifier.padding(start = 6.dpx),
                        style = TextStyle(
                            color = txtColor80,
                            fontSize = 12.spx,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The group avatar is loaded asynchronously from bean.avatar. Placeholder and
                // error use the same drawable, so a loading image and a failed image look
                // identical.
                AsyncImage(
                    model = bean.avatar,
                    contentDescription = "群组头像",
                    modifier = Modifier
                        .size(48.dpx)
                        .clip(RoundedCornerShape(8.dpx)),
                    placeholder = painterResource(com.syrozo.hrv.R.drawable.icon_error_holder),
                    error = painterResource(com.syrozo.hrv.R.drawable.icon_error_holder),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(16.dpx))

                // weight(1f) gives the text column the width left between the 48.dpx avatar and
                // the arrow, so the arrow keeps its place beside a long group name.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = bean.groupName,
                        style = TextStyle(
                            color = txtColor80,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dpx))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count comes from joinerNums and not from the avatar list. For
                        // example, a group with joinerNums 8 shows "8人" next to at most five
                        // avatars.
                        Text(
                            text = "${bean.joinerNums}人",
                            style = TextStyle(
                                color = txtColor80,
                                fontSize = 12.spx,
                                fontWeight = FontWeight.Medium
                            )
                        )

                        Spacer(modifier = Modifier.width(6.dpx))

                        Row(verticalAlignment = Alignment.Top) {
                            // take(5) caps the avatars. A list of 3 shows 3, and an empty list
                            // shows none. The avatars sit side by side with no gap between them.
                            bean.joinerAvatarList.take(5).forEach {
                                AsyncImage(
                                    model = it,
                                    contentDescription = "头像",
                                    modifier = Modifier
                                        .size(24.dpx)
                                        .clip(CircleShape),
                                    placeholder = painterResource(com.syrozo.hrv.R.drawable.icon_error_holder),
                                    error = painterResource(com.syrozo.hrv.R.drawable.icon_error_holder)
                                )

                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.width(16.dpx))

                // The arrow uses a fixed dark tint rather than the drawable's own colors.
                Icon(
                    painter = painterResource(id = com.syrozo.hrv.R.drawable.right_arrow_ic),
                    contentDescription = "箭头",
                    modifier = Modifier.size(24.dpx),
                    tint = Color(0xFF1E1F23)
                )
            }
        }
    }
}
