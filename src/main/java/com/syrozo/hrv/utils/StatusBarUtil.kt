package com.syrozo.hrv.utils

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt

/**
 * 状态栏工具
 */
object StatusBarUtil {
    /**
     * Colours the activity's status bar; the system draws the bar's background in that colour.
     */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
