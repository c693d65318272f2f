/*
 * Captures the screen's Compose content as a long PNG and hands it to the share launcher along
 * with the app description string. The first child of the activity's content view is taken to be
 * the ComposeView; if it is not one, the uri passed on is null. The current value of reportHeight
 * is the content height captured, so it must already be measured.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.platform.ComposeView
import com.syrozo.hrv.R
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.shareImageWithText
import com.syrozo.hrv.utils.saveViewAsLongPng

/**
 * description: 分享报告图片
 */
suspend fun shareReportImage(
    activity: AppCompatActivity,
    context: Context,
    shareLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    reportHeight: MutableIntState
) {
    val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
    val composeView = rootView.getChildAt(0) as? ComposeView
    val imageUri = composeView?.saveViewAsLongPng(context, contentHeight = reportHeight.intValue)
    shareLauncher.shareImageWithText(imageUri, StringUtils.getString(R.string.app_desc))
}
