/*
 * Suspends while the pager animates to the tab's page index.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTab(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
