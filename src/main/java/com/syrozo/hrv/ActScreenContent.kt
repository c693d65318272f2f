/*
 * Renders the act screen through a callable wrapper that holds the navigation controller.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.ActScreen

class ActScreenContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        ActScreen(controller = navController)
    }
}
