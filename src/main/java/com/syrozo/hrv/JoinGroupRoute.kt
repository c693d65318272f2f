/*
 * Shows the join-group screen as a navigation destination, keeping its saveable state in the
 * holder passed in at construction.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.JoinGroupScreen

class JoinGroupRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // The holder keeps this state while the destination is off screen, for as long as the
        // holder itself lives.
        stateHolder.SaveableStateProvider("JoinGroupScreen") {
            JoinGroupScreen(navController)
        }

    }
}
