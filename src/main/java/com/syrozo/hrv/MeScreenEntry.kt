package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Navigation entry for the Me screen.
 * Wraps the screen in [SaveableStateProvider] for state retention.
 */
class MeScreenEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // The key must stay unique among screens sharing this holder. Another screen using
        // "MeScreen" would read and overwrite this saved state.
        stateHolder.SaveableStateProvider("MeScreen") {
            MeScreenContent(navController = navController)()
        }
    }
}
