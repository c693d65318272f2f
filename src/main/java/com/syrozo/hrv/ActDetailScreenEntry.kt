/*
 * Invoked for each back-stack entry inside an animated scope, it renders ActDetailScreenContent
 * within a saved-state scope of the shared holder.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Navigation entry for the act detail screen, with saved state.
 */
class ActDetailScreenEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        // The key selects this screen's saved state, so other screens sharing the holder need
        // different keys.
        stateHolder.SaveableStateProvider("ActDetailScreen") {
            ActDetailScreenContent(navController = navController)()
        }
    }
}
