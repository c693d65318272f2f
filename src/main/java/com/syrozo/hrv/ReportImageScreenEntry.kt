package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Report image screen entry. Wraps the screen in [SaveableStateProvider] so it
 * retains state across navigation like the other main screens.
 */
class ReportImageScreenEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Renaming this key drops state already saved under it. Reusing it elsewhere makes two
        // screens share one saved state.
        stateHolder.SaveableStateProvider("ReportImageScreen") {
            ReportImageScreenContent(navController = navController)()
        }
    }
}
