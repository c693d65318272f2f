/*
 * Shows the sleep bank screen as a navigation destination, keeping its saved UI state in a
 * saveable state holder shared with the other screens.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.SleepBankScreen

class SleepBankEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The fixed key ties this screen's saved state to one slot in the shared holder.
        stateHolder.SaveableStateProvider("SleepBankScreen") {
            SleepBankScreen(navController)
        }
    }
}
