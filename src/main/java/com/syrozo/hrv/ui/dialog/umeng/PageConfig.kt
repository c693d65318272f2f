/*
 * Applies a bottom-dialog auth UI config to the helper, sized from the screen height; a null
 * helper makes the call do nothing. The logo, number, slogan, button and switch-account link are
 * placed at offsets that are multiples of unitHeight.
 */
package com.syrozo.hrv.ui.dialog.umeng

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.view.UMAuthUIConfig

// 配置底部弹窗式授权页
fun authUiConfig(context: Context?, authHelper: UMVerifyHelper?) {
    // The pixel height is converted to dp; a null context falls back to 300.
    val screenHeightDp =
        if (context != null) SizeUtils.px2dp(context.resources.displayMetrics.heightPixels.toFloat()) else 300
    val dialogHeight = (screenHeightDp * 0.5f).toInt()

    // With the 300 fallback: dialogHeight is 150 and unitHeight is 10, so the number sits at 31,
    // the slogan at 42, the button at 55 and the switch link at 75.
    val unitHeight = (dialogHeight - 50) / 10
    authHelper?.setAuthUIConfig(
        UMAuthUIConfig.Builder()
            .setWebViewStatusBarColor(Color.TRANSPARENT)
            .setStatusBarColor(Color.TRANSPARENT)
            .setNavHidden(true)
            .setSwitchAccHidden(false)
            .setSwitchAccTextColor(Color.parseColor("#FF8031"))
            .setSwitchOffsetY((unitHeight * 7.5).toInt())
            .setPrivacyState(false)
            .setLogoHidden(false)
            .setLogoImgPath("ic_launcher_round")
            .setLogoOffsetY(10)
            .setLogoWidth(80)
            .setLogoHeight(80)
            .setNumFieldOffsetY((unitHeight * 3.1).toInt())
            .setSloganOffsetY((unitHeight * 4.2).toInt())
            .setLogBtnOffsetY((unitHeight * 5.5).toInt())
            .setLogBtnBackgroundPath("login_btn_bg")
            .setDialogHeight(dialogHeight)
            .setDialogBottom(true)
            .setTapAuthPageMaskClosePage(true)
            .create())
}
