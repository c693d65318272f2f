package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.Composable

/**
 * The home stress page as the share screen captures it: guest mode drops the bubble, the health
 * panels and the banners and adds BottomDescView, and the laid-out height goes back to the share
 * screen through onHeightChanged.
 */
@Composable
fun HomeStressShareContent(onHeightChanged: ((Int) -> Unit)? = null) {
    HomeStressScreen(isGuest = true, onHeightChanged = onHeightChanged)
}
