/*
 * A two-step Compose screen for joining a group by invite code, with all input and lookup state
 * kept in a GroupViewModel. In step 1 the user types a code that is filtered as it is typed, then
 * presses the join button, which calls joinGroupByCode. Only a callback with a true result and a
 * non-null group moves the local step counter to 2. Step 2 shows the group's avatar and name from
 * the view model, and Cancel or Confirm either resets to step 1 or calls toJoinGroup and pops back
 * to the graph's start destination.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.newButtonBrush
import com.syrozo.hrv.compose.base.newCyanButtonBrush
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor80
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.viewmodel.GroupViewModel

@Composable
fun JoinGroupScreen(
    controller: NavHostController = rememberNavController()
) {
    // When the context is an AppCompatActivity, the view model is scoped to that activity, so
    // other screens in the same activity that do the same lookup share one instance and its
    // inviteCode. A context that is only a wrapper fails the check and falls back to the default
    // local owner.
    val model = if (LocalContext.current is AppCompatActivity) {
        viewModel<GroupViewModel>(viewModelStoreOwner = LocalContext.current as AppCompatActivity)
    } else {
        viewModel<GroupViewModel>()
    }
    val coroutineScope = rememberCoroutineScope()
    // The step counter only ever holds 1 or 2. It is held with remember rather than
    // rememberSaveable, so it survives recomposition but starts again at 1 whenever the composable
    // leaves and re-enters composition.
    val step = remember {
        mutableIntStateOf(1)
    }
    val context = LocalContext.current
    val illegalRegex = "^[\u4e00-\u9fa5a-zA-Z0-9]*$"

    Column(
        modifier = Modifier
            .padding(0.dpx)
            .fillMaxSize()
            .background(mainBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "加入小组",
            showBackIcon = true,
            onBackClick = {
                controller.navigateUpSafe(true)
            }
        )
        Spacer(modifier = Modifier.height(16.dpx))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx),
            horizontalAlignment = Alignment.Start
        ) {
            // The upper area changes with the step. Step 1 holds the code field and its hint, and
            // step 2 holds the confirmation card.
            when(step.intValue) {
                1 -> {
                    TextField(
                        value = model.inviteCode,
                        onValueChange = {
                            if (it.matches(Regex(illegalRegex))) {
                                // An input that passes the pattern but is longer than 64
                                // characters is dropped silently, with no toast, and the field
                                // keeps its last value. For example, pasting 70 digits leaves the
                                // field unchanged.
                                if (it.length <= 64) {
                                    model.inviteCode = it
                                }
                            } else {
                                // Any rejected edit, such as typing "AB-1", leaves inviteCode
                                // unchanged and only shows the toast, so the field never holds a
                                // character outside the pattern.
                                Toast(
                                    context = context,
                                    msg = "输入邀请码不符合规则，请重试"
                                )
                            }
                        },
                        modifier = Modifier
                            .padding(top = 12.dpx)
                            .fillMaxWidth()
                            .background(color = Color(0x99FFFFFF), shape = RoundedCornerShape(18.dpx))
                            .padding(horizontal = 8.dpx),
                        placeholder = {
                            Text(text = "请输入邀请码")
                        },
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = Color.Gray,
                            unfocusedLabelColor = Color.Gray
                        )
                    )
                    Text(
                        text = "请输入小组邀请码",
                        color = txtColor80,
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(top = 16.dpx)
                            .align(Alignment.CenterHorizontally)
                    )
                }

                2 -> {
                    Text(
                        text = "是否加入该小组？",
                        color = txtColor80,
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold
                    )
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dpx)
                            .fillMaxWidth()
                            .clip(shape = RoundedCornerShape(18.dpx))
                            .background(color = Color(0x99FFFFFF))
                            .padding(horizontal = 20.dpx, vertical = 24.dpx),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Step 2 can only be reached after a successful joinGroupByCode callback.
                        // groupBaseInfo is read directly, and the same drawable stands in while
                        // the avatar loads and if it fails.
                        AsyncImage(
                            model = model.groupBaseInfo.avatar,
                            contentDescription = "群组头像",
                            modifier = Modifier
                                .size(48.dpx)
                                .clip(shape = RoundedCornerShape(8.dpx)),
                            placeholder = painterResource(id = R.drawable.icon_error_holder),
                            error = painterResource(id = R.drawable.icon_error_holder)
                        )
                        Text(
                            text = model.groupBaseInfo.groupName,
                            color = txtColor80,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 12.dpx)
                        )
                    }
                }
            }

            // The weighted spacer takes up the Column's leftover height, which pushes the buttons
            // toward the bottom, above the 30 dpx margin.
            Spacer(modifier = Modifier.weight(0.9f))

            if (step.intValue == 1) {
                // Before joinGroupByCode runs, the typed code is copied into commandCode. The
                // button stays disabled while inviteCode is empty, so pressing Cancel in step 2,
                // which clears the code, disables it again until a new code is typed.
                SyroZoNormalButton(
                    text = "加入小组",
                    enabled = model.inviteCode.isNotEmpty(),
                    brush = if (step.intValue == 1) newButtonBrush else newCyanButtonBrush,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .align(Alignment.CenterHorizontally),
                    onClick = {
                        model.commandCode = model.inviteCode
                        model.joinGroupByCode { result, group ->
                            if (result && group != null) {
                                // If the result is false or the group is null, the screen stays on
                                // step 1 with the typed code kept. Because the join button is only
                                // shown in step 1, the step can never go past 2.
                                step.intValue += 1
                            }
                        }
                    }
                )
            } else {
                // This branch covers every step other than 1. In practice that is only step 2.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel clears the code and goes back to step 1. It does not call the view
                    // model, so groupBaseInfo keeps whatever it held until the next lookup.
                    Text(
                        text = stringResource(id = R.string.cancel),
                        color = Color.White,
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(45.dpx))
                            .background(txtColor)
                            .clickable(
                                onClick = {
                                    model.inviteCode = ""
                                    step.intValue = 1
                                }
                            )
                            .padding(horizontal = 40.dpx, vertical = 9.dpx)
                    )

                    Spacer(modifier = Modifier.width(32.dpx))
                    
                    // Confirm sends the actual join request. Only the boolean passed to the
                    // callback decides whether the screen is left.
                    Text(
                        text = stringResource(id = R.string.confirm),
                        color = Color.White,
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(45.dpx))
                            .background(newButtonBrush)
                            .clickable(
                                onClick = {
                                    model.toJoinGroup {
                                        if (it) {
                                            // With inclusive false, every destination above the
                                            // graph's start destination is popped, and the start
                                            // destination itself stays. If the callback reports
                                            // false, the user remains on step 2 and can cancel or
                                            // retry.
                                            controller.popBackStack(
                                                destinationId = controller.graph.startDestinationId,
                                                inclusive = false
                                            )
                                        }
                                    }
                                }
                            )
                            .padding(horizontal = 40.dpx, vertical = 9.dpx)
                    )
                }
            }

            // Fixed bottom margin under the buttons.
            Spacer(modifier = Modifier.height(30.dpx))
        }
    }
}
