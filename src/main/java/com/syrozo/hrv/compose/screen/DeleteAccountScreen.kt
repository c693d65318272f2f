/*
 * Shows a page that explains account deletion inside a white rounded card, with a single gray
 * button near the bottom. The button opens a confirmation dialog, and only a positive answer calls
 * MeViewModel.deleteAccount. Its callback branches on isSuccess. On success it clears the session,
 * shows a toast, closes the host through context.finish() and starts SplashActivity. On failure it
 * shows the returned reason, or a fixed fallback text when the reason is null. The back arrow also
 * goes through context.finish() rather than through the NavController.
 */
package com.syrozo.hrv.compose.screen

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.logout
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.grayButtonBrush
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.compose.view.showConfirm
import com.syrozo.hrv.ui.activity.SplashActivity
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.viewmodel.MeViewModel

/**
 * 注销账户：explains what deleting the account means and, after a confirmation, asks the server
 * to terminate it (MeViewModel.deleteAccount). On success the session is cleared and the app
 * starts again from the splash screen, as after signing out.
 */
@Composable
fun DeleteAccountScreen(controller: NavController = rememberNavController(), model: MeViewModel = viewModel()) {
    // Read once from LocalContext, so the back handler and the deletion callback both act on the
    // same host context.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back closes the host with context.finish() instead of popping the controller's back
        // stack.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "注销账户",
            showBackIcon = true,
            onBackClick = { context.finish() }
        )
        // Modifier order matters here. The first padding is a 16 margin outside the white rounded
        // background, and the second adds 20 of inner space. Swapping them would paint the margin
        // white.
        Column(
            modifier = Modifier
                .padding(16.dpx)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dpx))
                .padding(20.dpx)
        ) {
            Text(
                text = stringResource(R.string.delete_account_1),
                color = txtColor,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
            // A 12 gap separates the bold heading from the lighter explanation text.
            Spacer(modifier = Modifier.height(12.dpx))
            Text(
                text = stringResource(R.string.delete_account_2),
                color = txtColor50,
                fontSize = 14.spx
            )
        }
        // weight(1f) takes all height the column has left, which pushes the button down to sit 50
        // above the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        // The button is 70% of the width, and align centers only this child, overriding the
        // column's Start alignment.
        SyroZoNormalButton(
            text = "申请注销",
            brush = grayButtonBrush,
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .align(Alignment.CenterHorizontally),
            onClick = {
                showConfirm(
                    ConfirmDialogBean("注销后账号数据将无法恢复，是否继续？", "注销账户",
                        "注销", "取消") { yes ->
                        if (yes) {
                            // Runs only after the dialog reports yes. The callback receives a
                            // success flag and a nullable reason.
                            model.deleteAccount { isSuccess, reason ->
                                if (isSuccess) {
                                    // Same exit path as signing out on ProfileScreen.
                                    context.logout()
                                    // The toast is raised on the context before finish() is called
                                    // on it.
                                    Toast(context, R.string.exit_account_ok)
                                    context.finish()
                                    // The splash activity is started from the same context right
                                    // after finish(), so the app begins again from its entry
                                    // screen.
                                    context.startActivity(Intent(context, SplashActivity::class.java))
                                } else {
                                    // A null reason falls back to the fixed Chinese failure text.
                                    // A non-null reason is shown as the server gave it.
                                    Toast(context, reason ?: "注销失败，请稍后再试")
                                }
                            }
                        }
                    }
                )
            }
        )
        // Keeps a 50 gap under the button.
        Spacer(modifier = Modifier.height(50.dpx))
    }
}
