/*
 * Renders a two-step group creation flow in Compose: step 1 collects a group name and an avatar
 * image, and step 2 shows the invite code with copy and share actions. The step number, name and
 * avatar URI are local remembered state, while group creation and the invite codes come from
 * GroupViewModel. The bottom button drives the flow: in step 1 it calls createGroup and moves to
 * step 2 only on a successful callback that carries a non-null group; in step 2 it pops the back
 * stack. Choosing an avatar goes through DialogManager's shared bottom dialog, whose actions call
 * the image picker helper, which then writes the picked URI into groupAvatar.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.newButtonBrush
import com.syrozo.hrv.compose.base.newCyanButtonBrush
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor80
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.child.InviteJoinGroupContent
import com.syrozo.hrv.compose.view.BottomDialogItem
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.getImagePickerHelper
import com.syrozo.hrv.utils.selectPhoto
import com.syrozo.hrv.utils.takePhoto
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.copyToClipboard
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * 创建小组
 */
@Composable
fun CreateGroupScreen(navController: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // 在 Activity 中时使用 Activity 作用域的 ViewModel
    val groupViewModel: GroupViewModel = if (context is AppCompatActivity) {
        // Scoping the view model to the hosting activity lets other composables in the same
        // activity get this same instance, so its state is not tied to this screen's navigation
        // entry.
        viewModel(viewModelStoreOwner = context)
    } else {
        viewModel()
    }
    // Only 1 and 2 are ever set here; any other value would show neither section, and the button
    // would read 下一步 and stay disabled.
    val step = remember { mutableIntStateOf(1) } // 步骤：1-填写信息，2-邀请成员

    // The whole text must consist of CJK ideographs in U+4E00–U+9FA5, ASCII letters or digits, and
    // `*` also lets the empty string match so clearing the field works; for example "小组A1" passes,
    // while "a b" fails because of the space.
    val regex = Regex("^[\u4E00-\u9FA5a-zA-Z0-9]*\$")
    // Starts empty, and the button stays disabled until it is non-empty.
    val groupName = remember { mutableStateOf("") }
    // Holds the URI string delivered by the image picker; empty means no avatar has been chosen
    // yet, which also keeps the button disabled.
    val groupAvatar = remember { mutableStateOf("") }
    
    // 图片选择辅助类
    val imageHelper = getImagePickerHelper(
        onImgResult = { uri ->
                groupAvatar.value = uri
        }
    )

    Column(
        modifier = Modifier
            .padding(0.dpx)
            .fillMaxSize()
            .background(mainBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back arrow leaves the screen from either step; it does not go back from step 2 to
        // step 1.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "创建小组",
            rightText = "",
            showBackIcon = true,
            showRightIcon = false,
            onBackClick = {
                navController.navigateUpSafe(true)
            },
            onRightIconClick = {}
        )
        Spacer(modifier = Modifier.height(16.dpx))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx),
            horizontalAlignment = Alignment.Start
        ) {

            if (step.intValue == 1) {
                Text(
                    text = "您的小组名称叫什么？",
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.spx,
                    color = txtColor80
                )

                // The field is controlled: it only shows what is stored in groupName, so rejected
                // input never appears on screen.
                TextField(
                    value = groupName.value,
                    onValueChange = { newValue ->
                        // 使用正则表达式校验输入，只允许中文、字母和数字
                        if (newValue.matches(regex)) {
                            // Text over 8 characters is dropped silently, with no toast; for
                            // example, typing a ninth letter after "群聊群聊群聊群聊" leaves the value
                            // unchanged. Every allowed character is a single UTF-16 unit, so
                            // length counts visible characters.
                            if (newValue.length <= 8) {
                                groupName.value = newValue
                            }
                        } else {
                            // 不符合校验规则，不更新值
                            Toast(context, "输入字符不符合，请重试")
                        }
                    },
                    modifier = Modifier
                        .padding(top = 12.dpx)
                        .fillMaxWidth()
                        .background(
                            Color(0x99FFFFFF), RoundedCornerShape(18.dpx)
                        )
                        .padding(horizontal = 8.dpx),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = Color.Gray,
                        unfocusedLabelColor = Color.Gray
                    ),
                    placeholder = {
                        Text(
                            text = "群聊",
                            fontSize = 16.spx,
                            color = txtColor80,
                        )
                    },
                )

                Text(
                    text = "请上传小组头像",
                    modifier = Modifier.padding(top = 24.dpx),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.spx,
                    color = txtColor80
                )

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dpx)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dpx))
                        .background(Color(0x99FFFFFF))
                        .clickable {
                            // bottomItems is a shared global list, so it is cleared first;
                            // otherwise entries left by an earlier dialog would appear next to
                            // these two.
                            DialogManager.bottomItems.clear()
                            DialogManager.bottomItems.addAll(
                                listOf(
                                    BottomDialogItem(title = "相册", onConfirm = {
                                        imageHelper.selectPhoto(true)
                                    }),
                                    BottomDialogItem(title = "拍照", onConfirm = {
                                        imageHelper.takePhoto(true)
                                    })
                                )
                            )
                            // The flag is set only after the items are filled, so the dialog opens
                            // with the album and camera choices already in place. A picked image
                            // comes back through imageHelper's onImgResult, not through this
                            // click.
                            DialogManager.isBottomDialog = true
                        }
                        .padding(vertical = 20.dpx)
                ) {

                    // The placeholder shows while the image loads, and the same drawable is used
                    // if loading fails, so the box never renders empty.
                    AsyncImage(
                        model = groupAvatar.value,
                        contentDescription = "头像",
                        modifier = Modifier
                            .size(80.dpx)
                            .clip(RoundedCornerShape(12.dpx))
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop,
                        error = painterResource(R.mipmap.ic_group_avatar_placeholder),
                        placeholder = painterResource(R.mipmap.ic_group_avatar_placeholder)
                    )
                }
            } else if (step.intValue == 2) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dpx))
                        .background(Color(0x99FFFFFF))
                        .clickable {

                        }
                        .padding(horizontal = 18.dpx, vertical = 20.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The code is read from the view model each time this recomposes, and the same
                    // value is copied by the button next to it.
                    Text(
                        text = "邀请码：" + groupViewModel.inviteCode,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.spx,
                        color = txtColor
                    )

                    // stringResource can only be called in composable scope, so the label is
                    // resolved here and not inside the click lambda.
                    val copyText = stringResource(R.string.copy)

                    Text(
                        text = copyText,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.spx,
                        color = Color.White,
                        modifier = Modifier
                            .clip(RoundedCornerShape(45.dpx))
                            .background(txtColor)
                            .clickable {
                                // Copies only the bare invite code; the share button below copies
                                // a different value, commandCode.
                                context.copyToClipboard(groupViewModel.inviteCode)
                            }
                            .padding(horizontal = 14.dpx, vertical = 4.dpx)
                    )

                    val invitationText = stringResource(R.string.invitation)

                    Text(
                        text = invitationText,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.spx,
                        color = Color.White,
                        modifier = Modifier
                            .padding(start = 8.dpx)
                            .clip(RoundedCornerShape(45.dpx))
                            .background(mainColor)
                            .clickable {
                                // Passes the share screen three pieces: a composable that draws
                                // the invite card for the current inviteCode, a click action that
                                // copies commandCode with its own tip text, and a callback that
                                // shows the "invite sent" toast.
                                context.startShareScreen(
                                    content = {
                                        InviteJoinGroupContent(code = groupViewModel.inviteCode)
                                    },
                                    onClick = {
                                        val commandCode = groupViewModel.commandCode
                                        context.copyToClipboard(
                                            commandCode,
                                            tips = context.getString(R.string.invite_code_copied_share_now)
                                        )
                                    },
                                    callback = {
                                        Toast(context, R.string.invite_sent_wait_for_join)
                                    }
                                )
                            }
                            .padding(horizontal = 14.dpx, vertical = 4.dpx)
                    )
                }

                // Shown only in step 2, under the invite code row, and centred even though the
                // column aligns its children to the start.
                Text(
                    text = "发送邀请码给你关心的亲友，邀请TA加入~\n让爱与责任化作365天的贴心守护",
                    modifier = Modifier
                        .padding(top = 16.dpx)
                        .align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.spx,
                    color = Color(0xFFFF5E00),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(0.9f))

            // 下一步按钮
            SyroZoNormalButton(
                text = if (step.intValue == 2) "完成" else if (step.intValue == 1) "创建小组" else "下一步",
                enabled = if (step.intValue == 1) (groupName.value.isNotEmpty() && groupAvatar.value.isNotEmpty()) else if (step.intValue == 2) true else false,
                brush = if (step.intValue == 1) newButtonBrush else newCyanButtonBrush,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .align(Alignment.CenterHorizontally)
            ) {
                // The button is enabled in step 1 only when both the name and the avatar are set,
                // and always in step 2, so this branch never runs with empty input.
                if (step.intValue == 1) {
                    // The inputs are not cleared here, so if creation fails the user stays on step
                    // 1 with the same name and avatar and can try again.
                    groupViewModel.createGroup(
                        groupName = groupName.value,
                        avatar = groupAvatar.value
                    ) { success, group ->
                        if (success && group != null) {
                            // 创建成功，跳到步骤2：邀请成员
                            step.intValue = step.intValue + 1
                        }

                    }
                } else {
                    // Step 2's "完成" button closes the screen by popping the back stack; nothing
                    // else is sent to the view model at this point.
                    navController.safePopBackStack()
                }
            }

            // Fixed bottom margin under the button.
            Spacer(modifier = Modifier.height(30.dpx))
        }
    }
}
