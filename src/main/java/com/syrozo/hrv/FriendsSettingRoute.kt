/*
 * Shows the friends settings screen as a navigation destination, and the two invoke parameters
 * match the content lambda of a Navigation Compose destination.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.FriendsSettingScreen

class FriendsSettingRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Saved state is stored under this key and restored when the destination is shown again.
        stateHolder.SaveableStateProvider("FriendsSettingScreen") {
            FriendsSettingScreen(navController)
        }

    }
}
