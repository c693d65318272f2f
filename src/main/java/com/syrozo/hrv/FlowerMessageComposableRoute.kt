/*
 * Renders the flower message content for a navigation destination inside the shared
 * SaveableStateHolder, keyed by a fixed string.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class FlowerMessageComposableRoute(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Saved state is restored when this key is provided again, and another screen reusing the
        // same key would share that state.
        stateHolder.SaveableStateProvider("FlowerMessageScreen") {
            val contentComposable = FlowerMessageComposableContent(navController)
            contentComposable.invoke()

        }
    }
}
