/*
 * Renders the add-device screen for a navigation destination, keeping its saved UI state in a
 * holder shared with the other screens.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.AddDeviceScreen

class AddDeviceEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Saved state is filed under this key, so it must differ from the keys other screens use
        // in the same holder.
        stateHolder.SaveableStateProvider("AddDeviceScreen") {
            AddDeviceScreen(navController)
        }
    }
}
