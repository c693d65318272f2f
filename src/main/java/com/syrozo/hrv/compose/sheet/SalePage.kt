package com.syrozo.hrv.compose.sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.syrozo.hrv.compose.base.VIP_INFO_PAY

/*
 * What AiAboutBottomSheet's buttons name: the activity on top, the membership page and closing the
 * app. The app has one membership page (VipScreen) and no forced paywall.
 */

/** The activity on top, which opens the membership page. */
val activityComponentContext: Activity?
    get() = ActivityUtils.getTopActivity()

/** Where the membership page is opened from. */
enum class PTCPage { PAYWALL }

object vipPayService {
    /**
     * Opens the membership page: MainComposeActivity with "page" = VipScreen, as afterLogin opens
     * LoginScreen. Every entry leads to the same page.
     */
    fun jumpSalePage(context: Context, page: PTCPage? = null) {
        context.startActivity(
            Intent().setClassName(context, "com.syrozo.hrv.MainComposeActivity").putExtra("page", VIP_INFO_PAY)
        )
    }
}

object AppUserUtil {
    /** The app never forces the paywall: the button opens the membership page. */
    fun getForcePayWallFlag(): Boolean = false
}

fun finishAPP() = AppUtils.exitApp()
