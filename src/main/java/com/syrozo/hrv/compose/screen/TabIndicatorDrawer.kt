/*
 * Draws the selected-tab indicator as an orange rounded bar under the tab that matches the pager's
 * current page.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.syrozo.hrv.compose.base.dpx

// 自定义指示器绘制
class TabIndicatorDrawer(private val tabPagerState: PagerState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // currentPage indexes tabPositions, so there must be at least as many tabs as pages, or
        // this throws.
        val currentTabPosition = tabPositions[tabPagerState.currentPage]
        // Order matters: the offset gives the bar the tab's bounds, then the padding insets it by
        // 35 units on each side before the height and fill are applied.
        Box(
            modifier = Modifier
                .tabIndicatorOffset(currentTabPosition)
                .fillMaxWidth()
                .padding(start = 35.dpx, end = 35.dpx)
                .height(4.dpx)
                .background(Color(0xFFFFA500), shape = RoundedCornerShape(14.dpx))
        )
    }
}
