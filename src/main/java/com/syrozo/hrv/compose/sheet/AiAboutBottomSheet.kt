/*
 * Shows a modal bottom sheet about AI chat allowance, driven by file-level Compose state rather
 * than parameters. Callers call showAiAboutBottom with the remaining count, which sets the count
 * and raises the visibility flag. AiAboutBottomSheet must already be placed in a composition,
 * where it reads that flag and renders one of three UnlockAI variants. Dismissing the sheet, by
 * swipe, outside tap or dismissAiAboutSheet, only lowers the flag and leaves the count as last
 * set.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.common.isVip

/**
 * Read by AiAboutBottomSheet, set only by showAiAboutBottom, and cleared by dismissAiAboutSheet or
 * the sheet's onDismissRequest.
 */
private var showAiAboutBottomSheet by mutableStateOf(false)
private var aiChatCount by mutableIntStateOf(0) //今日剩余额度 默认0

/**
 * Never reassigned in this file, so VIP users always see 30 as the title.
 */
private var vipChatCount by mutableIntStateOf(30)

private var normalChatCount by mutableIntStateOf(5)

/**
 * The default of 0 sends a non-VIP user straight to the paywall branch, because the count check
 * below treats 0 as exhausted.
 */
fun showAiAboutBottom(count: Int = 0) {
    aiChatCount = count
    showAiAboutBottomSheet = true
}
fun dismissAiAboutSheet() { showAiAboutBottomSheet = false }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiAboutBottomSheet() {
    // While the flag is false the sheet and its remembered state leave the composition, so each
    // opening starts with a fresh, fully expanded sheet state.
    if (showAiAboutBottomSheet) {
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { showAiAboutBottomSheet = false },
            sheetState = sheetState,
            containerColor = Color.Unspecified, contentColor = Color.Unspecified,
            dragHandle = {
                Box(modifier = Modifier.padding(top = 12.dp).size(60.dp, 4.dp).background(themeColors().colorA1A1A1, RoundedCornerShape(if (isPad) 4.xdp else 4.dp)))
            }
        ) {
            aiChatCount
            vipChatCount
            normalChatCount
            // Branch order matters: a VIP user with a count of 0 still gets the first branch. A
            // non-VIP user with count 0 or -1 gets the second, and one with count 3 gets the
            // third.
            when {
                isVip() -> {
                    UnlockAI(title = "${vipChatCount}", titleColor = Color(0xFFEC9817),
                        thought = stringResource(R.string.chart_thought), desc = stringResource(R.string.use_aichart),
                        onBtnClick = {
                            activityComponentContext?.run {
                                vipPayService.jumpSalePage(this)
                            }
                        }
                    )
                }
                // The button here either ends the app when the force-paywall flag is set or opens
                // the sale page on the paywall screen.
                aiChatCount <= 0 -> { // 下沉 付费墙 进入后跳转 premium/pro页面
                    UnlockAI(title = "", titleColor = Color(0xFFEC9817),  btnIcon = null,
                        thought = stringResource(if (isVip()) R.string.pro_ai_limit_thought else R.string.free_ai_limit_thought), desc =
                            stringResource(if (isVip()) R.string.pro_ai_chat_desc else R.string.free_ai_chat_desc),
                        onBtnClick = {
                            if (AppUserUtil.getForcePayWallFlag()) {
                                finishAPP()
                            } else
                                vipPayService.jumpSalePage(activityComponentContext!!, PTCPage.PAYWALL)
                        }
                    )
                }
                else -> {
                    // The remaining count is formatted into the title, for example a count of 3
                    // fills the ai_free_chat_count resource with 3.
                    UnlockAI(
                        title = stringResource(R.string.ai_free_chat_count, aiChatCount),
                        titleColor = Color(0xFFEC9817),
                        thought = stringResource(R.string.unlock_ai_thought),
                        desc = stringResource(R.string.unlock_ai_desc),
                        hint = stringResource(R.string.unlock_ai_hint),
                        onBtnClick = {
                            if (AppUserUtil.getForcePayWallFlag()) {
                                finishAPP()
                            } else {
                                vipPayService.jumpSalePage(activityComponentContext!!, PTCPage.PAYWALL)
                            }
                        }
                    )
                }
            }

        }
    }
}
