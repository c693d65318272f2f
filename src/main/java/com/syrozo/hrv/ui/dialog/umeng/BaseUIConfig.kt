package com.syrozo.hrv.ui.dialog.umeng

import android.content.Context
import android.content.pm.ActivityInfo
import com.umeng.umverify.UMVerifyHelper

/**
 * Shared part of the one-key login page configs: the helper and the screen size in dp.
 */
abstract class BaseUIConfig(val mContext: Context, val mAuthHelper: UMVerifyHelper?) : AuthPageConfig {
    var mScreenWidthDp = 0
    var mScreenHeightDp = 0

    /** Reads the screen size in dp, swapped for a landscape [orientation]. */
    fun updateScreenSize(orientation: Int) {
        val metrics = mContext.resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        val height = (metrics.heightPixels / metrics.density).toInt()
        val landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        mScreenWidthDp = if (landscape) maxOf(width, height) else minOf(width, height)
        mScreenHeightDp = if (landscape) minOf(width, height) else maxOf(width, height)
    }

    override fun onResume() {}

    override fun release() {
        mAuthHelper?.removeAuthRegisterXmlConfig()
        mAuthHelper?.removeAuthRegisterViewConfig()
    }
}
