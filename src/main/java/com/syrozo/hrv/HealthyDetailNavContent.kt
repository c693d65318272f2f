/*
 * Shows the HealthyDetail screen as a navigation destination, keeping its saveable UI state in a
 * holder supplied by the caller so it can be restored when the user navigates back.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.HealthyDetailScreen

class HealthyDetailNavContent(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Keep this key unique within the holder.
        stateHolder.SaveableStateProvider("HealthyDetailScreen") {
            HealthyDetailScreen(navController)
        }
    }
}
