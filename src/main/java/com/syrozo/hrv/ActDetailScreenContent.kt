/*
 * Renders the act detail screen through a callable wrapper that holds the navigation controller.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.ActDetailScreen

class ActDetailScreenContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        ActDetailScreen(controller = navController)
    }
}
