/*
 * Wraps the CustomPanelScreen composable in an invocable object holding the NavHostController it
 * passes along.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.CustomPanelScreen

class CustomPanelComposableContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        CustomPanelScreen(navController)
    }
}
