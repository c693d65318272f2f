/*
 * Shows the profile screen as a navigation destination, with its saveable state kept in a holder
 * shared across screens under a fixed key.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.ProfileScreen

class ProfileEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Reusing this key for another screen would mix its saved state with this one's.
        stateHolder.SaveableStateProvider("ProfileScreen") {
            ProfileScreen(navController)
        }
    }
}
