package com.syrozo.hrv.compose.view

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefreshIndicatorTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Pull-to-refresh indicator that shows the caller's content instead of the spinner. It follows the
 * pull like the stock indicator and stays while refreshing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SyroZoPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    if (refreshing || state.progress > 0f) {
        Box(modifier = modifier.pullRefreshIndicatorTransform(state)) {
            content()
        }
    }
}
