/*
 * Invoked for each back-stack entry in an animated scope, it renders ActScreenContent inside the
 * shared holder's saved-state scope.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Navigation entry for the act screen, with saved state.
 */
class ActScreenEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // State saved under this key is restored when the screen is composed again.
        stateHolder.SaveableStateProvider("ActScreen") {
            ActScreenContent(navController = navController)()
        }
    }
}
