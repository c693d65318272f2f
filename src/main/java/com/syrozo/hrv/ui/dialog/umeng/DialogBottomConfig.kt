/*
 * Sets up a one-key-login auth page as a bottom dialog on the verify helper that it inherits.
 * First it clears earlier XML and view registrations and picks a screen orientation, which it
 * passes to updateScreenSize. Then it sizes the dialog to half the screen height and registers a
 * custom layout whose close button quits the login page. Last, it applies a UI config whose
 * vertical offsets are all multiples of unitHeight, so the widgets scale with the screen.
 */
package com.syrozo.hrv.ui.dialog.umeng

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.View
import com.syrozo.hrv.R
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig

class DialogBottomConfig(context: Context, authHelper: UMVerifyHelper?) : BaseUIConfig(context, authHelper) {
    override fun configAuthPage() {
        // Earlier registrations are cleared first, so calling this again replaces them rather than
        // adding more.
        mAuthHelper?.removeAuthRegisterXmlConfig()
        mAuthHelper?.removeAuthRegisterViewConfig()

        //竖屏对话框
        val screenOrientation: Int = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only API 26 gets BEHIND; every other level gets sensor portrait.
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // mScreenHeightDp is read only after this call, which receives the chosen orientation.
        updateScreenSize(screenOrientation)

        val dialogHeight = (mScreenHeightDp * 0.5f).toInt()
        // Example: an 800 dp screen gives dialogHeight 400 and unitHeight (400 - 50) / 10 = 35,
        // using integer division.
        val unitHeight = (dialogHeight - 50) / 10

        // This truncates; with unitHeight 35, 35 × 1.2 gives 42.
        val loginBtnHeight = (unitHeight * 1.2).toInt()

        mAuthHelper?.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder().setLayout(R.layout.syrozo_one_key_login, object : UMAbstractPnsViewDelegate() {
                override fun onViewCreated(view: View) {
                    // The close button is looked up inside the registered layout, and its listener
                    // quits the login page through this config's helper.
                    findViewById<View>(R.id.close_button)
                        .setOnClickListener(CloseButtonClickListener(this@DialogBottomConfig))
                }
            }).build()
        )

        // With unitHeight 35, the number sits at 45, the slogan at 105 and the login button at
        // 140, all inside a dialog 400 high.
        mAuthHelper?.setAuthUIConfig(
            UMAuthUIConfig.Builder()
            .setAppPrivacyOne("《自定义隐私协议》", "https://www.baidu.com")
            .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
            .setWebViewStatusBarColor(Color.TRANSPARENT)
            .setNavHidden(true)
            .setSwitchAccHidden(false)
            .setPrivacyState(false)
            .setCheckboxHidden(true)
            .setLogoImgPath("mytel_app_launcher")
            .setLogoOffsetY(0)
            .setLogoWidth(42)
            .setLogoHeight(42)
            .setNumFieldOffsetY(unitHeight + 10)
            .setNumberSizeDp(17)
            .setSloganText("为了您的账号安全，请先绑定手机号")
            .setSloganOffsetY(unitHeight * 3)
            .setSloganTextSizeDp(11)
            .setLogBtnOffsetY(unitHeight * 4)
            .setLogBtnHeight(loginBtnHeight)
            .setLogBtnMarginLeftAndRight(30)
            .setLogBtnTextSizeDp(20)
            .setLogBtnBackgroundPath("login_btn_bg")
            .setPageBackgroundPath("dialog_page_background")
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setDialogHeight(dialogHeight)
            .setDialogBottom(true)
            .setScreenOrientation(screenOrientation)
            .setTapAuthPageMaskClosePage(true)
            .create())
    }
}
