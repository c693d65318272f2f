/*
 * Renders the profile editing screen: a title bar, a tappable header with avatar, nickname and
 * user ID, a card of editable fields (birthday, gender, height, weight, waistline), and the logout
 * and account deletion actions. Displayed values are read from AppData.userBaseInfo. Each field
 * edit other than the avatar goes through MeViewModel.updateUserInfo, and a non-null returned
 * profile replaces AppData.userBaseInfo. Local Compose flags (showGender, showMeasure,
 * measureType) are set by row clicks and cleared by the dialogs' callbacks. The nickname,
 * photo-source and logout prompts go through showInputDialog, DialogManager and showConfirm
 * instead, and ProfileMenuItem draws each settings row.
 */
package com.syrozo.hrv.compose.screen

import android.content.Intent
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.UserProfile
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.logout
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtFF6F6F6F
import com.syrozo.hrv.compose.view.BottomDialogItem
import com.syrozo.hrv.compose.view.BottomSheetMeasurementDialog
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.GenderSelectionDialog
import com.syrozo.hrv.compose.view.InputDialogBean
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.compose.view.showConfirm
import com.syrozo.hrv.compose.view.showInputDialog
import com.syrozo.hrv.ui.activity.SplashActivity
import com.syrozo.hrv.utils.getImagePickerHelper
import com.syrozo.hrv.utils.selectPhoto
import com.syrozo.hrv.utils.takePhoto
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.ext.toDateOnly
import com.syrozo.hrv.viewmodel.MeViewModel
import com.syrozo.hrv.widget.SkyDateTimePicker

/**
 * The model parameter defaults to viewModel(), so callers that pass nothing get the MeViewModel
 * scoped to the current ViewModelStoreOwner.
 */
@Composable
fun ProfileScreen(
    controller: NavController = rememberNavController(),
    model: MeViewModel = viewModel()
) {

    val context = LocalContext.current
    // The gender dialog and the measurement sheet are composed only while their flag is true, and
    // each dialog's callbacks set the flag back to false.
    var showGender by remember { mutableStateOf(false) }
    var showMeasure by remember { mutableStateOf(false) }
    // Each measurement row writes this value before setting showMeasure, so the sheet reads the
    // matching type on the recomposition that opens it.
    var measureType by remember { mutableIntStateOf(1) }  //1身高 2体重 3腰围
    // The avatar is held in Compose state and seeded from AppData, so AsyncImage reloads whenever
    // an upload or the profile query assigns a new value.
    var avatar by remember { mutableStateOf(AppData.userBaseInfo.avatar) }
    // The helper is given the avatar endpoint path. Its callback writes the new avatar both to
    // local state and to a copy of AppData.userBaseInfo, so readers of AppData see the change too.
    val imagePickerHelper = getImagePickerHelper("/v1/userOauth/modifyAvatar.do") {
        avatar = it
        AppData.userBaseInfo = AppData.userBaseInfo.copy(avatar = it)
    }

    // With Unit as the key, this effect runs once when the screen enters composition, not on every
    // recomposition. A null profile or null avatar sets the avatar to an empty string.
    LaunchedEffect(Unit) {
        model.queryUserInfo {
            avatar = it?.avatar ?: ""
        }
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground)
            .padding(horizontal = 0.dpx, vertical = 8.dpx)
    ) {

        // The first lambda only dismisses the dialog. The second hides the dialog before the
        // update request is made, so the dialog closes whatever the request returns.
        if (showGender) {
            GenderSelectionDialog(
                { showGender = false },
                { name ->
                    showGender = false
                    // The result code is ignored, and a null dto leaves AppData.userBaseInfo
                    // unchanged.
                    model.updateUserInfo(UserProfile.GENDER, name) { code, dto ->
                        dto?.let {
                            AppData.userBaseInfo = it
                        }
                    }
                },
            )
        }

        if (showMeasure) {
            // This maps measureType to the profile field key. Any value other than 1, 2 or 3 falls
            // back to height.
            val type = when (measureType) {
                1 -> UserProfile.HEIGHT
                2 -> UserProfile.WEIGHT
                3 -> UserProfile.WAISTLINE
                else -> UserProfile.HEIGHT
            }
            // A stored 0.0 is treated as unset and replaced by 150, 50 or 80. Other values are
            // truncated by toInt, so a height of 172.6 starts the sheet at 172.
            val value = when (measureType) {
                1 -> if (AppData.userBaseInfo.height == 0.0) 150 else AppData.userBaseInfo.height.toInt()
                2 -> if (AppData.userBaseInfo.weight == 0.0) 50 else AppData.userBaseInfo.weight.toInt()
                3 -> if (AppData.userBaseInfo.waistline == 0.0) 80 else AppData.userBaseInfo.waistline.toInt()
                else -> 30
            }
            // These per-type numbers are passed to the sheet with the start value, and the sheet
            // decides how to use them.
            val range = when (measureType) {
                1 -> 100  //height
                2 -> 38  //weight
                3 -> 30  //waistline
                else -> 20
            }
            // On confirm, the tp argument is ignored and the field key computed above for the
            // current measureType is sent instead.
            BottomSheetMeasurementDialog(measureType,value,range, 280,
                { showMeasure = false },
                { tp, num ->
                    showMeasure = false
                    model.updateUserInfo(type, num) { code, dto ->
                        dto?.let {
                            AppData.userBaseInfo = it
                        }
                    }
                }
            )
        }

        // Back finishes the hosting activity through context.finish and does not pop the
        // NavController.
        TitleBar(modifier = Modifier.fillMaxWidth(),
            title = "个人信息",
            rightText = "",
            showBackIcon = true,
            onBackClick = { context.finish() },
        )

        Spacer(modifier = Modifier.height(20.dpx))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dpx, vertical = 8.dpx)
        ) {
            // 头像与基本信息区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(20.dpx))
                    .clickable {
                        // The dialog is prefilled with the current nickname, or with an empty
                        // string when it is null.
                        val name = AppData.userBaseInfo.nickName ?: ""
                        val v = "^[\u4e00-\u9fa5a-zA-Z0-9]*$"
                        val regex = Regex(v)
                        // Inside the callback, it is the entered nickname; the inner dto?.let
                        // shadows it with the returned profile.
                        showInputDialog(
                            InputDialogBean(name, "修改昵称", "请输入昵称", "修改",
                                limit = 8, regex = regex, onClosed = {}, callback = {
                                    model.updateUserInfo(UserProfile.NICKNAME, it) { code, dto ->
                                        dto?.let {
                                            AppData.userBaseInfo = it
                                        }
                                    }
                                })
                        )
                    }
                    .padding(16.dpx),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder drawable shows while the image loads, and the error drawable
                // shows if loading fails.
                AsyncImage(
                    model = avatar,
                    contentDescription = "头像",
                    modifier = Modifier
                        .size(80.dpx)
                        .clip(CircleShape)
                        .clickable {
                            // DialogManager.bottomItems is shared state, so it is cleared before
                            // this screen's two options are added. The visibility flag is set only
                            // after the list is filled.
                            DialogManager.bottomItems.clear()
                            DialogManager.bottomItems.addAll(
                                listOf(
                                    BottomDialogItem("相册") {
                                        imagePickerHelper.selectPhoto(true)
                                    },
                                    BottomDialogItem("拍照") {
                                        imagePickerHelper.takePhoto(true)
                                    })
                            )
                            DialogManager.isBottomDialog = true
                        },
                    error = painterResource(R.drawable.ic_avatar_placeholder),
                    placeholder = painterResource(R.drawable.ic_avatar_placeholder)
                )
                Spacer(modifier = Modifier.width(16.dpx))
                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // ifEmpty covers an empty nickname and the elvis covers null, so both show
                        // the no_set string.
                        Text(
                            text = AppData.userBaseInfo.nickName?.ifEmpty {
                                stringResource(R.string.no_set)
                            } ?: stringResource(R.string.no_set),
                            maxLines = 1,
                            style = TextStyle(
                                color = txtColor,
                                fontSize = 18.spx,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 24.spx,
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dpx))
                        Icon(
                            painter = painterResource(R.drawable.ic_edit),
                            contentDescription = "修改昵称",
                            modifier = Modifier.size(20.dpx),
                            tint = Color.Gray
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dpx))
                    // The ID comes from AppData.userCenterInfo, not userBaseInfo, and shows "--"
                    // when memberInfo or uid is null.
                    Text(
                        text = "ID:" + (AppData.userCenterInfo.memberInfo?.uid ?: "--"),
                        style = mTypography.bodyMedium
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dpx))
            // 用户设置区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(20.dpx))
                    .padding(horizontal = 12.dpx, vertical = 8.dpx)
            ) {
                // The birthday is stored with a midnight suffix because the picker callback below
                // appends " 00:00:00".
                ProfileMenuItem(
                    title = "生日",
                    value = (AppData.userBaseInfo.birthdate?.ifEmpty {
                        stringResource(R.string.no_set)
                    } ?: stringResource(R.string.no_set)).let {
                        // Values containing "00:00:00" are cut by toDateOnly and trimmed before
                        // display. Any other value, including the no_set text, is shown unchanged.
                        if (it.contains("00:00:00")) it.toDateOnly().trim() else it
                    },
                    onClick = {
                        val init = AppData.userBaseInfo.birthdate?.ifEmpty {
                            "2000-06-15"
                        } ?: "2000-06-15"
                        val birth = if (init.contains("00:00:00")) init.toDateOnly() else init
                        val picker = SkyDateTimePicker(
                            context = context,
                            initStr = birth,
                            end  =  { year, month, day ->
                                val time = "$year-$month-$day 00:00:00"
                                model.updateUserInfo(UserProfile.BIRTHDATE, time) { c, d ->
                                    d?.let {
                                        AppData.userBaseInfo = it
                                    }
                                }
                            }
                        )
                        picker.show()
                    }
                )
                // Clicking only raises showGender; the GenderSelectionDialog composed at the top
                // of the screen performs the update.
                ProfileMenuItem(
                    title = "性别",
                    value = AppData.userBaseInfo.sex?.ifEmpty {
                        stringResource(R.string.no_set)
                    } ?: stringResource(R.string.no_set),
                    onClick = {
                        showGender = true
                    }
                )
                // The heightCm, weightKg and waistlineCm strings are shown as stored. Each row
                // sets measureType and then showMeasure in the same click, so the next
                // recomposition sees both.
                ProfileMenuItem(
                    title = "身高",
                    value = AppData.userBaseInfo.heightCm,
                    onClick = {
                        measureType = 1
                        showMeasure = true
                    }
                )
                ProfileMenuItem(
                    title = "体重",
                    value = AppData.userBaseInfo.weightKg,
                    onClick = {
                        measureType = 2
                        showMeasure = true
                    }
                )
                ProfileMenuItem(
                    title = "腰围",
                    value = AppData.userBaseInfo.waistlineCm,
                    onClick = {
                        measureType = 3
                        showMeasure = true
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dpx))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(20.dpx))
                    .padding(vertical = 8.dpx)
            ) {
                // 退出登录按钮
                Text(
                    text = "退出登录",
                    style = mTypography.titleMedium.copy(color = Color(0xFFFF3B30)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dpx)
                        .clickable {
                            // Choosing cancel does nothing. Choosing yes runs, in order, logout on
                            // the context, a toast, finishing this activity, and starting
                            // SplashActivity from the same context.
                            showConfirm(
                                ConfirmDialogBean("该操作会退出账号，是否继续？", "退出账号",
                                    "退出", "取消") { yes ->
                                    if (yes) {
                                        context.logout()
                                        Toast(context, R.string.exit_account_ok)
                                        context.finish()
                                        val i = Intent(context, SplashActivity::class.java)
                                        context.startActivity(i)
                                    }
                                }
                            )
                        },
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dpx))
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 注销账户按钮
                Text(
                    text = "注销账户",
                    style = mTypography.titleMedium.copy(color = txtFF6F6F6F),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dpx)
                        .clickable {
                            // Account deletion is not confirmed here; it opens the screen
                            // registered under the route name "DeleteAccountScreen".
                            context.toComposeScreenActivity("DeleteAccountScreen")
                        },
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws one settings row: the title takes the remaining width, followed by an optional grey value
 * and a trailing arrow.
 */
@Composable
fun ProfileMenuItem(
    title: String,
    value: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Padding comes before clickable in the chain, so the outer 16dp margin is outside the click
    // area. A null onClick still leaves the row clickable, but the click does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dpx, vertical = 16.dpx)
            .clickable {
                onClick?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.Black,
            style = mTypography.bodyLarge.copy(
                fontSize = 16.spx,
            )
        )
        // When value is null the value text is left out entirely, and the arrow sits directly
        // after the title.
        value?.let {
            Text(
                text = it,
                modifier = Modifier.padding(end = 8.dpx),
                style = TextStyle(
                    color = Color.Gray,
                    fontSize = 12.spx,
                )
            )
        }
        Icon(
            painter = painterResource(R.drawable.right_arrow_ic),
            contentDescription = "箭头",
            modifier = Modifier.size(24.dpx),
            tint = Color.Gray
        )
    }
}
