/*
 * Captures the home screen as a PNG and shares it with the app description. The bottom bar is
 * shown only during the capture.
 */
package com.syrozo.hrv.ui.fragment

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.databinding.FragmentHomeBinding
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.setVisibleOrGone
import com.syrozo.hrv.utils.ext.shareImageWithText
import com.syrozo.hrv.utils.saveViewAsPng
import kotlinx.coroutines.delay

suspend fun shareHomePage(binding: FragmentHomeBinding, fragment: HomeFragment) {
    // 截图前显示底部栏
    binding.llBottomBar.setVisibleOrGone(true)
    // 主动 让系统 渲染调整
    delay(100)
    val uri = binding.rlRoot.saveViewAsPng()
    // A failed capture still hides the bar and dismisses the loading dialog, so the screen is
    // restored.
    if (uri == null) {
        binding.llBottomBar.setVisibleOrGone(false)
        DialogManager.hideLoading()
        return
    }
    // 截图后隐藏底部栏
    binding.llBottomBar.setVisibleOrGone(false)
    // The loading dialog is dismissed before the share sheet opens.
    DialogManager.hideLoading()
    // 分享文本加截图
    fragment.shareLauncher.shareImageWithText(uri, StringUtils.getString(R.string.app_desc))
}
