/*
 * Renders the report as a long PNG without its title, shows the title again, then uploads the
 * image. When the upload succeeds, the network image is synced into the current report's message,
 * using its messageId and type. The view model must also be a FlowerMessageViewModel, or the cast
 * in the callback throws.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.saveViewAsLongPng
import com.syrozo.hrv.utils.uploadFile
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel
import com.syrozo.hrv.viewmodel.ReportViewModel
import kotlinx.coroutines.delay

/**
 * description: 同步报告图片
 * @param showTitle 顶部标题显示状态
 * @param reportHeight 报告高度
 * @param titleHeight 标题高
 */
suspend fun syncReportImage(
    activity: AppCompatActivity,
    context: Context,
    showTitle: MutableState<Boolean>,
    reportHeight: MutableIntState,
    titleHeight: MutableIntState,
    viewModel: ReportViewModel
) {
    // The delays let each change to showTitle be drawn, so the capture sees the title hidden.
    delay(200L)
    showTitle.value = false
    // The captured height excludes the title; for example, a report height of 3000 and a title
    // height of 200 give 2800 px.
    delay(50L)
    // 获取根视图
    val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
    // 取根视图的第一个子视图作为ComposeView
    val composeView = rootView.getChildAt(0) as? ComposeView
    // 注意高度是减去了标题的
    val imageUri = composeView?.saveViewAsLongPng(
        context,
        contentHeight = reportHeight.intValue - titleHeight.intValue
    )
    delay(50L)
    // Restored right after capture, whether or not an image was produced.
    showTitle.value = true
    LogUtils.d("sync -> 报告图片生成完毕: $imageUri")
    // 上传图片后同步消息
    context.uploadFile(uri = imageUri, onSuccess = { netImage ->
        (viewModel as FlowerMessageViewModel).syncMemberMessageInfo(
            netImage,
            viewModel.currentReportInfo.messageId,
            viewModel.currentReportInfo.type
        )
    })
}
