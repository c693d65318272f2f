package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.ReportImageScreen

/**
 * Shows the report image screen with its NavController.
 */
class ReportImageScreenContent(private val navController: NavHostController) {
    /**
     * Passes the controller through so the screen can navigate on its own.
     */
    @Composable
    operator fun invoke() {
        ReportImageScreen(controller = navController)
    }
}
