/*
 * Suspends in a coroutine while the pager animates to previousPage.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPreviousPage(
    pagerState: PagerState,
    previousPage: Int
) {
    pagerState.animateScrollToPage(previousPage)
}
