package com.syrozo.hrv.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.syrozo.hrv.base.ComposeBaseActivity
import com.syrozo.hrv.compose.base.SyroZoTheme
import com.syrozo.hrv.compose.screen.SplashScreen
import com.syrozo.hrv.compose.view.BaseConfirmDialog

/**
 * The launcher: shows SplashScreen, which asks for consent to the user agreement and privacy
 * policy (through the confirm dialog overlay hosted here), then opens login or the home shell and
 * finishes this activity.
 */
class SplashActivity : ComposeBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SyroZoTheme {
                BaseConfirmDialog() // Overlay
                SplashScreen()
            }
        }
    }
}
