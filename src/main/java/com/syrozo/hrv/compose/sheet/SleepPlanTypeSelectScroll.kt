/*
 * Records the chosen sleep plan index in AppData, then animates the pager to that page.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.pager.PagerState

import com.syrozo.hrv.common.AppData

suspend fun sleepPlanTypeScrollTo(index: Int, pagerState: PagerState) {
    AppData.sleepPlanType = index
    pagerState.animateScrollToPage(index)
}
