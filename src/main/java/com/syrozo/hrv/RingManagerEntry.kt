/*
 * Shows the ring manager screen as a navigation destination, wrapping it in the shared saveable
 * state holder so its remembered state is restored when the screen is composed again.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.RingManagerScreen

class RingManagerEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Each screen uses its own key, so this one's saved state stays separate.
        stateHolder.SaveableStateProvider("RingManagerScreen") {
            RingManagerScreen(navController)
        }
    }
}
