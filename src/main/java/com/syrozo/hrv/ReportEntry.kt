/*
 * Reads the date range and sub-type from the navigation arguments and shows the report screen with
 * them. The screen's saved UI state is kept in the shared holder under a fixed key.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.ReportScreen

class ReportEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing argument, or a missing arguments bundle, becomes an empty string, so the
        // screen never gets null.
        val startDate = entry.arguments?.getString("startDate") ?: ""
        val endDate = entry.arguments?.getString("endDate") ?: ""
        val subType = entry.arguments?.getString("subType") ?: ""

        stateHolder.SaveableStateProvider("ReportScreen") {
            // The arguments go in as subType, startDate, endDate, which is not the order they were
            // read in.
            ReportScreen(navController, subType, startDate, endDate)
        }
    }
}
