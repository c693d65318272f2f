/*
 * Suspends while the pager animates to the given page index.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToNextPage(
    pagerState: PagerState,
    nextPage: Int
) {
    pagerState.animateScrollToPage(nextPage)
}
