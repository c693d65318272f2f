/*
 * Shows the group list as a navigation destination, with its saveable UI state kept in a shared
 * holder.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.GroupListScreen

class GroupListNavContent(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // This key differs from the class and screen names, and renaming it would stop any state
        // saved under the old key from being restored.
        stateHolder.SaveableStateProvider("HealthyGroupListScreen") {
            GroupListScreen(navController)
        }
    }
}
