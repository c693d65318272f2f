/*
 * Shows the group-creation screen as a navigation destination, keeping its saveable state in the
 * shared holder.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.CreateGroupScreen

class CreateGroupRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, it: NavBackStackEntry
    ) {
        // The fixed key ties saved state to this screen, so changing it drops any state already
        // saved under the old key.
        stateHolder.SaveableStateProvider("CreateGroupScreen") {
            CreateGroupScreen(navController)
        }
    }
}
