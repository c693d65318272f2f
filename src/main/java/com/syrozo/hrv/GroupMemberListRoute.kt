/*
 * Shows the group member list as a navigation destination by building a GroupMemberListContent and
 * calling its Content inside a keyed state provider.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class GroupMemberListRoute(
    private val navController: NavHostController,
    private val stateHolder: SaveableStateHolder,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, it: NavBackStackEntry
    ) {
        stateHolder.SaveableStateProvider("GroupMemberListScreen") {
            // The object is not remembered, so a new GroupMemberListContent is built each time
            // this block recomposes.
            GroupMemberListContent(navController).Content()
        }
    }
}
