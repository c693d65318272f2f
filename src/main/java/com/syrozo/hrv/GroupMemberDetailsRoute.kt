/*
 * Shows the group member details screen as a navigation destination, passing it the
 * NavHostController so the screen can navigate on its own.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.GroupMemberDetailsScreen

class GroupMemberDetailsRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, it: NavBackStackEntry,
    ) {
        // Each route uses its own key, so screens sharing one holder keep their saved state apart.
        stateHolder.SaveableStateProvider("GroupMemberDetailsScreen") {
            GroupMemberDetailsScreen(navController)
        }
    }
}
