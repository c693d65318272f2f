/*
 * Suspends the calling coroutine until the pager's animated scroll to the given page ends.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
