package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.child.RingPullRefresh

/**
 * Pull-to-refresh indicator content for a bound ring: the ring, phone and cloud sync row in its
 * idle state, shown while the list is pulled down.
 */
@Composable
fun HomeRefreshIndicatorContent() {
    RingPullRefresh(modifier = Modifier.padding(top = 10.dpx))
}
