/*
 * Collects page indices and animates the given PagerState to each one, suspending until the scroll
 * finishes.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenPagerCollector(
    private val pagerState: PagerState
) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pagerState.animateScrollToPage(value)
    }
}
