/*
 * Shows the group settings screen as a navigation destination, with its rememberSaveable state
 * scoped to one key in the shared SaveableStateHolder.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.GroupSettingScreen

class GroupSettingRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    /**
     * Must be called from composition, typically inside the destination's content lambda.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, it: NavBackStackEntry,
    ) {
        stateHolder.SaveableStateProvider("GroupSettingScreen") {
            GroupSettingScreen(navController)
        }
    }
}
