/*
 * Renders the HRV details screen for a navigation destination and keeps its saved UI state in the
 * shared holder, so that state is restored when the screen is composed again.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.HRVDetailsScreen

class HRVDetailsEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // This key keeps this screen's saved state apart from the other screens in the holder.
        stateHolder.SaveableStateProvider("HRVDetailsScreen") {
            HRVDetailsScreen(navController)
        }
    }
}
