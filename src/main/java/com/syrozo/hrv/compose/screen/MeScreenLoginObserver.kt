/*
 * Runs updateInfo once for each value onLoginFlow emits, suspending while collecting.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.common.onLoginFlow

internal suspend fun observeLogin(
    updateInfo: () -> Unit
) {
    onLoginFlow.collect {
        updateInfo()
    }
}
