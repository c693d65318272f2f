/*
 * Shows a group's settings: the invite code with copy and share actions, the member list, the
 * pending join requests, and an exit or disband button, all read from a GroupViewModel. The screen
 * loads member details once, and each row action calls back into the model; on success it either
 * edits the list in place or reloads it. SettingMemberItem does not hold its own edit state: the
 * screen passes it editingMemberId and writes changes back to model.editingMemberId, so only the
 * member whose id matches shows the red delete block. SettingItem is a separate title-and-switch
 * row.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.GroupMember
import com.syrozo.hrv.bean.WarnMessage
import com.syrozo.hrv.compose.child.InviteJoinGroupContent
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.SwitchButton
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColor90
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.base.grayButtonBrush
import com.syrozo.hrv.compose.base.newCyanButtonBrush
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.InputDialogBean
import com.syrozo.hrv.compose.view.showConfirm
import com.syrozo.hrv.compose.view.showInputDialog
import com.syrozo.hrv.compose.view.toDpValue
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.copyToClipboard
import com.syrozo.hrv.utils.ext.toSpecDateString
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * The screen reads currentGroupSetting, settingGroupMembers, settingUnReviewGroupMembers, isAdmin
 * and editingMemberId from the model and passes every user action back to model methods.
 */
@Composable
fun GroupSettingScreen(controller: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    // When the context is an AppCompatActivity, the view model is scoped to the activity's store
    // rather than the nearest owner, so other code that resolves it the same way gets the same
    // GroupViewModel instance. In any other context the local owner is used, and the code throws
    // if there is none.
    val viewModelStoreOwner = if (context is AppCompatActivity) {
        context as ViewModelStoreOwner
    } else {
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }
    // viewModel returns the instance already stored under this owner for GroupViewModel, or
    // creates one on the first call.
    val model = viewModel<GroupViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    rememberCoroutineScope()
    // Because the key is Unit, the load runs once each time the screen enters composition and does
    // not run again on recomposition. Leaving the screen and coming back loads again.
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
        // The back arrow goes through navigateUpSafe(true). The right icon and right text are
        // turned off, so the empty rightText and the no-op click handler never show.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "群组设置",
            rightText = "",
            showBackIcon = true,
            onBackClick = { controller.navigateUpSafe(true) },
            onRightIconClick = {},
            showRightIcon = false,
            showRightText = false
        )
        // weight(1f) gives the scrolling column all the height left under the title bar, so the
        // title stays fixed while the content scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dpx))
            // The first padding pair sets the card's outer margin. The background is drawn after
            // it, and the second padding sets the inner spacing, so the translucent rounded card
            // sits inset from the screen edges.
            Row(
                modifier = Modifier
                    .padding(top = 16.dpx)
                    .padding(horizontal = 16.dpx)
                    .fillMaxWidth()
                    .background(Color(0x99FFFFFF), RoundedCornerShape(18.dpx))
                    .padding(
                        horizontal = 24.dpx,
                        vertical = 20.dpx,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) makes the code label take all spare width, which keeps the copy and
                // invite pills pinned to the right end of the card.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "邀请码：" + model.currentGroupSetting.inviteCode,
                    style = TextStyle(
                        color = txtColor90,
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    stringResource(R.string.copy),
                    modifier = Modifier
                        .clip(RoundedCornerShape(45.dpx))
                        .background(txtColor)
                        .padding(
                            horizontal = 14.dpx,
                            vertical = 4.dpx,
                        )
                        .clickable {
                            // Copies the same currentGroupSetting.inviteCode that the label shows.
                            context.copyToClipboard(model.currentGroupSetting.inviteCode)
                        },
                    color = Color.White,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
                Text(
                    stringResource(R.string.invitation),
                    modifier = Modifier
                        .padding(start = 8.dpx)
                        .clip(RoundedCornerShape(45.dpx))
                        .background(mainColor)
                        .padding(
                            horizontal = 14.dpx,
                            vertical = 4.dpx,
                        )
                        .clickable {
                            // The share screen renders InviteJoinGroupContent from
                            // model.inviteCode, a different property from the
                            // currentGroupSetting.inviteCode shown above. Its onClick copies
                            // model.commandCode with a share-now tip, and its callback shows the
                            // waiting-for-join toast.
                            context.startShareScreen(
                                content = { InviteJoinGroupContent(code = model.inviteCode) },
                                onClick = {
                                    context.copyToClipboard(
                                        model.commandCode,
                                        tips = context.getString(R.string.invite_code_copied_share_now)
                                    )
                                },
                                callback = {
                                    Toast(context, R.string.invite_sent_wait_for_join)
                                }
                            )
                        },
                    color = Color.White,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // A fixed prompt under the invite card, centred horizontally and shown whatever the
            // group state is.
            Text(
                text = "发送邀请码给你关心的亲友，邀请TA加入~\n让爱与责任化作365天的贴心守护",
                modifier = Modifier
                    .padding(top = 16.dpx)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xFFFF5E00),
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // An empty member list skips both the heading and the column, so no empty section is
            // drawn.
            if (model.settingGroupMembers.isNotEmpty()) {
                Text(
                    text = "成员",
                    modifier = Modifier
                        .padding(top = 16.dpx)
                        .padding(horizontal = 16.dpx),
                    style = TextStyle(
                        color = txtColor,
                        fontSize = 20.spx
                    )
                )
                Column(
                    modifier = Modifier
                        .padding(top = 16.dpx)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dpx),
                    verticalArrangement = Arrangement.spacedBy(12.dpx),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The rename callback looks the member up by id when the server replies, so
                    // it writes the updated member back even if positions have shifted.
                    model.settingGroupMembers.forEachIndexed { index, member ->
                        SettingMemberItem(
                            member = member,
                            currentIsAdmin = model.isAdmin,
                            editingMemberId = model.editingMemberId,
                            onEditingChange = { editingMemberId -> model.editingMemberId = editingMemberId },
                            onItemClick = { option, item ->
                                when (option) {
                                    // Option 0 is delete. The request uses member.memberId. On
                                    // success the clicked item is removed from the local list
                                    // without a reload; on failure the list is left unchanged.
                                    0 -> {
                                        model.deleteGroupMember(
                                            memberId = member.memberId
                                        ) {
                                            if (it) {
                                                model.settingGroupMembers.remove(
                                                    item
                                                )
                                            }
                                        }
                                    }

                                    // Option 1 is rename. The dialog starts from the current
                                    // nickname, or empty when there is none, with a limit of 8.
                                    // Its regex matches only the CJK ideograph range, Latin
                                    // letters and digits, so for example "Tom 1" does not match
                                    // because of the space.
                                    1 -> {
                                        showInputDialog(
                                            InputDialogBean(
                                                initText = item.nickName ?: "",
                                                label = "修改昵称",
                                                placeholder = "请输入昵称",
                                                confirmText = "修改",
                                                limit = 8,
                                                regex = Regex("^[\\u4e00-\\u9fa5a-zA-Z0-9]*$"),
                                                onClosed = {},
                                                callback = { nickname ->
                                                    if (nickname.isNotEmpty()) {
                                                        // The empty string matches the regex, but the check
                                                        // above stops an empty nickname from ever reaching
                                                        // the server call.
                                                        model.modifyGroupMemberName(
                                                            memberId = item.memberId,
                                                            nickname = nickname
                                                        ) { success ->
                                                            if (success) {
                                                                // 列表可能已刷新，按成员ID定位，找不到时忽略
                                                                val pos = model.settingGroupMembers.indexOfFirst { it.memberId == item.memberId }
                                                                if (pos >= 0) {
                                                                    // The matched slot gets a new element made with
                                                                    // copy(nickName = nickname) by index assignment; the
                                                                    // existing member object is not changed in place.
                                                                    model.settingGroupMembers[pos] =
                                                                        model.settingGroupMembers[pos].copy(nickName = nickname)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    }
                }

            }
            // Join requests have their own section, shown only when settingUnReviewGroupMembers is
            // not empty.
            if (model.settingUnReviewGroupMembers.isNotEmpty()) {
                Text(
                    text = "申请加入",
                    modifier = Modifier
                        .padding(top = 16.dpx)
                        .padding(horizontal = 16.dpx),
                    style = TextStyle(
                        color = txtColor,
                        fontSize = 20.spx
                    )
                )
                Column(
                    modifier = Modifier
                        .padding(top = 16.dpx)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dpx),
                    verticalArrangement = Arrangement.spacedBy(12.dpx),
                    horizontalAlignment = Alignment.Start
                ) {
                    // isApply = true makes each row show its application time and, for an admin
                    // viewer, confirm and cancel buttons in place of the edit and delete controls.
                    model.settingUnReviewGroupMembers.forEach { member ->
                        SettingMemberItem(
                            member = member,
                            currentIsAdmin = model.isAdmin,
                            isApply = true,
                            editingMemberId = model.editingMemberId,
                            onEditingChange = { editingMemberId -> model.editingMemberId = editingMemberId },
                            onItemClick = { option, item ->
                                when (option) {
                                    // Confirm (option 2) is sent as type 1 and cancel (option 3)
                                    // as type 0. On success the whole member detail is fetched
                                    // again instead of the lists being edited locally; a failure
                                    // changes nothing.
                                    2, 3 -> {
                                        model.operateGroupMember(
                                            memberId = member.memberId,
                                            type = if (option == 2) 1 else 0
                                        ) {
                                            if (it) {
                                                model.groupMemberListDetail()
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The button label switches between disband and exit by model.isAdmin. The same
            // resolved string is used below as the dialog's tip.
            val content = if (model.isAdmin) R.string.disband_group else R.string.exit_group
            val title = stringResource(content)
            SyroZoNormalButton(
                modifier = Modifier
                    .padding(top = 12.dpx)
                    .fillMaxWidth(0.7f)
                    .align(Alignment.CenterHorizontally),
                text = title,
                brush = grayButtonBrush,
                onClick = {
                    showConfirm(
                        ConfirmDialogBean(
                            label = context.getString(R.string.exit_group_tips),
                            tip = title,
                            confirmText = context.getString(R.string.exit),
                            cancelText = context.getString(R.string.cancel),
                            onClosed = { DialogManager.isConfirm = false },
                            callback = {
                                if (it) {
                                    // This runs only after the user confirms, and model.isAdmin is
                                    // passed to tell exitGroup which case applies. On success the
                                    // back stack is popped to the graph's start destination and
                                    // that destination is kept, because inclusive is false; on
                                    // failure the user stays here. Closing the dialog always
                                    // resets DialogManager.isConfirm.
                                    model.exitGroup(isAdmin = model.isAdmin) {
                                        if (it) {
                                            controller.popBackStack(
                                                controller.graph.startDestinationId,
                                                false
                                            )
                                        }
                                    }
                                }
                            })
                    )
                }
            )
            // A fixed gap under the exit button so it is not flush with the bottom of the scrolled
            // content.
            Spacer(
                modifier = Modifier
                    .height(50.dpx)
            )
        }
    }

}

/**
 * A stateless row: the switch shows the checked value given by the caller, and each toggle is
 * forwarded through onCheckedChange.
 */
@Composable
fun SettingItem(
    title: String = "提醒",
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            title,
            style = TextStyle(
                color = txtColor90,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // Passes the new switch value through unchanged.
        SwitchButton(checked = checked, onCheckedChange = { onCheckedChange(it) })
    }
}

/**
 * 群成员条目
 * - 普通展示：头像 + 姓名(昵称) + 管理员角标（isAdmin）
 * - 非申请列表：member.myself == false 显示“编辑(铅笔)”；编辑态显示“删除(红)”
 * - 申请列表：管理员显示“确认 / 取消”
 */
@Composable
fun SettingMemberItem(
    member: GroupMember = GroupMember(
        warnMessage = WarnMessage(
            time = "2025-01-01",
            warnMessage = "异常提醒:8:30至8:40心率持续超过120次/分，请密切留意"
        ),
        nickName = "成员1"
    ),
    currentIsAdmin: Boolean = false,
    isApply: Boolean = false,
    editingMemberId: String = "",                 // ✅ 当前处于编辑态的成员ID（非空代表有一个在编辑）
    onEditingChange: ((String) -> Unit)? = null, // ✅ 请求修改编辑态的回调（空字符串表示收起）
    onItemClick: (Int, GroupMember) -> Unit = { _, _ -> }// 0:删除, 1:编辑, 2:确认, 3:取消
) {
    // Holds the row's measured height. It is 0 until the first layout pass and is used as the
    // height of the red delete block, so that block matches the row.
    var marginHeight by remember { mutableFloatStateOf(0f) }
    // 本条目是否处于编辑态（由外部传入的 editingMemberId 控制）
    val isEditingState = editingMemberId == member.memberId
    val density = LocalDensity.current
    // A tap on the row body sends an empty id, which closes any open delete block, including one
    // on another row. Child elements with their own clickable handle their own taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99FFFFFF), RoundedCornerShape(18.dpx))
            .onGloballyPositioned { layoutCoordinates ->
                marginHeight = density.toDpValue(layoutCoordinates.size.height.toFloat())
            }
            .clickable {
                onEditingChange?.invoke("")
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The avatar and the admin badge share a Box, so the badge is drawn over the avatar's
        // bottom-end corner.
        Box(
            modifier = Modifier
                .padding(start = 24.dpx)
                .padding(vertical = 18.dpx), contentAlignment = Alignment.TopStart
        ) {
            // The same drawable is used while the avatar loads and when loading fails, so a
            // missing or bad avatar URL still shows an image.
            AsyncImage(
                model = member.avatar,
                contentDescription = "指环图片",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .size(40.dpx)
                    .clip(CircleShape)
                    .border(1.dpx, Color.White, CircleShape)
                    .padding(1.dpx),
                placeholder = painterResource(R.drawable.icon_error_holder),
                error = painterResource(R.drawable.icon_error_holder)
            )
            // member.isAdmin() is about the member shown in this row; whether the viewer is an
            // admin comes in separately as currentIsAdmin.
            if (member.isAdmin()) {
                Icon(
                    painter = painterResource(id = R.mipmap.icon_group_admin),
                    contentDescription = "管理员",
                    modifier = Modifier
                        .size(14.dpx)
                        .align(Alignment.BottomEnd),
                    tint = Color.Unspecified
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = 8.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Display name priority: the base is userName, or "用户" followed by the uid when
            // userName is null or empty. With a nickname it is "base（nickName）".
            val baseName = if (member.userName.isNullOrEmpty()) "用户" + member.uid else member.userName
            // For example, a null userName, uid 42 and nickName "A" give "用户42（A）". With an empty
            // nickName the same member shows "用户42".
            val name = if (member.nickName.isNullOrEmpty()) {
                baseName
            } else {
                "${baseName}（${member.nickName}）"
            }
            Text(
                text = name,
                style = TextStyle(
                    color = txtColor90,
                    fontSize = 16.spx,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // Only application rows show the request time, formatted from joinTime.
            if (isApply) {
                Text(
                    text = "申请时间：" + member.joinTime.toSpecDateString(),
                    style = TextStyle(
                        color = txtColor50,
                        fontSize = 11.spx,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
        // The pencil shows on every member row except the viewer's own, whatever the viewer's
        // role, and sends option 1.
        if (!isApply && !member.myself) {
            Icon(painter = painterResource(R.mipmap.icon_edit_mark),
                contentDescription = "编辑",
                modifier = Modifier
                    .padding(start = 12.dpx)
                    .size(18.dpx)
                    .clickable {
                        onItemClick(1, member)
                    }, tint = Color.Unspecified
            )
        }
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // Confirm and cancel appear only when an admin views an application. For a non-admin
        // viewing an application the else branch runs, but its remove icon needs currentIsAdmin,
        // so those rows show no action.
        if (isApply && currentIsAdmin) {
            // clickable comes before padding here, so the whole pill, padding included, responds
            // to taps.
            Text(text = stringResource(R.string.confirm),
                modifier = Modifier
                    .clip(RoundedCornerShape(45.dpx))
                    .background(newCyanButtonBrush)
                    .clickable { onItemClick(2, member) }
                    .padding(horizontal = 20.dpx, vertical = 9.dpx),
                color = Color.White,
                fontSize = 14.spx,
                fontWeight = FontWeight.SemiBold)
            Spacer(
                modifier = Modifier.width(8.dpx)
            )
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(end = 24.dpx)
                    .clip(RoundedCornerShape(45.dpx))
                    .background(grayButtonBrush)
                    .clickable { onItemClick(3, member) }
                    .padding(horizontal = 20.dpx, vertical = 9.dpx),
                color = Color.White,
                fontSize = 14.spx,
                fontWeight = FontWeight.SemiBold
            )
        } else {
            // 编辑态：显示删除
            AnimatedVisibility(editingMemberId == member.memberId) {
                // The block's height is the measured row height, and only its right corners are
                // rounded with the row's 18 radius, so it reads as the right end of the card.
                // Tapping it sends option 0.
                Box(
                    modifier = Modifier
                        .height(marginHeight.dp)
                        .background(
                            colorResource(R.color.red_fe4b4b),
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 18.dpx,
                                bottomEnd = 18.dpx,
                                bottomStart = 0.dp
                            )
                        )
                        .padding(horizontal = 23.dpx)
                        .clickable { onItemClick(0, member) }
                ) {
                    // The label is centred inside the block, whose width comes from its horizontal
                    // padding.
                    Text(
                        text = stringResource(R.string.delete),
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.spx,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            // 非编辑态：管理员对非自己的成员显示移除 icon
            AnimatedVisibility(
                !isEditingState && currentIsAdmin && !member.myself
            ) {
                // Shown only to admins, never on the viewer's own row, and only while this row is
                // not in edit state. It swaps with the delete block when the row enters edit
                // state.
                Icon(
                    painter = painterResource(R.mipmap.icon_remove_item),
                    contentDescription = "箭头",
                    modifier = Modifier
                        .padding(end = 24.dpx)
                        .size(24.dpx)
                        .clickable {
                            // Setting this row's id as editingMemberId hides this icon and shows
                            // the delete block. A later tap on any row body sends an empty id and
                            // closes the block again.
                            onEditingChange?.invoke(member.memberId) // ✅ 请求进入本项的编辑态
                        }, tint = Color.Unspecified
                )
            }
        }
    }
}
