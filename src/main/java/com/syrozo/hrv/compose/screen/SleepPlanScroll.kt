/*
 * Records the chosen sleep plan index in shared AppData before animating the pager to that page.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState

import com.syrozo.hrv.common.AppData

suspend fun scrollToSleepPlanPage(index: Int, pagerState: PagerState) {
    AppData.sleepPlanType = index
    pagerState.animateScrollToPage(index)
}
