/*
 * Shows the main screen as a navigation destination, giving it the nav controller and three view
 * models read from the host activity, with its saveable UI state kept in a shared holder.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.MainScreen

class MainScreenNavContent(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
    private val activity: HomeComposeActivity
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        stateHolder.SaveableStateProvider("MainScreen") {
            // The view models come from the activity rather than the back stack entry, so every
            // visit shares the instances the activity holds.
            MainScreen(
                navController,
                activity.viewModel,
                activity.sleepViewModel,
                activity.meViewModel
            )
        }
    }
}
