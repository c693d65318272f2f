/*
 * Renders the flower message details screen with the navigation controller and an optional message
 * that may be null.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.compose.screen.FlowerMessageDetailsScreen

/**
 * A null message is passed to the screen unchanged as its info.
 */
class FlowerMessageDetailsContent(
    private val navController: NavHostController,
    private val messageInfo: MessageInfo?,
) {
    @Composable
    operator fun invoke() {
        FlowerMessageDetailsScreen(
            controller = navController,
            info = messageInfo,
        )
    }
}
