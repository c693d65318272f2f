/*
 * Suspends 1.2 seconds, then sets the shared refreshing flag to false.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

private suspend fun finishRefreshAfterDelay(
    isRefreshing: MutableState<Boolean>
) {
    delay(1_200L)
    isRefreshing.value = false
}
