/*
 * Waits a fixed 1.2 seconds, then ends the home fragment's pull-to-refresh animation.
 */
package com.syrozo.hrv.ui.fragment

import kotlinx.coroutines.delay

/**
 * 延迟结束刷新
 */
suspend fun HomeFragment.finishRefreshDelayed() {
    delay(1200)
    mBinding?.refresh?.finishRefresh()
}
