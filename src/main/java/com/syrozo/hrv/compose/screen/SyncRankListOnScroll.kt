/*
 * Loads the next rank page once scrolling reaches the bottom, then logs the scroll range, layout
 * height and list size.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState

import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.viewmodel.ActViewModel

private fun syncRankListOnScroll(
    scrollState: ScrollState,
    viewModel: ActViewModel,
    rankId: String?,
    contentHeight: MutableIntState
) {
    // Requiring maxValue > 0 stops content that cannot scroll, where both values are 0, from
    // counting as the bottom.
    if (
        scrollState.maxValue > 0 &&
        scrollState.value >= scrollState.maxValue
    ) {
        // Only request the next page when the current list ends on a full page
        if (viewModel.rankList.size % 10 == 0) {
            // With 20 items this call runs; with 23 the last page came back short, so nothing is
            // requested.
            viewModel.getRankList(
                ifRefresh = false,
                rankId = rankId ?: ""
            )
        }
        LogUtils.d("sync -> 滚动最高范围 ${scrollState.maxValue}")
        LogUtils.d("sync -> 当前布局高度 ${contentHeight.intValue}")
        LogUtils.d("sync -> 已经滚动到最底部 ${viewModel.rankList.size}")
    }
}
