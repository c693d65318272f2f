/*
 * Wraps the FlowerMessageScreen composable in an invocable object holding the NavHostController it
 * passes along.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.FlowerMessageScreen

class FlowerMessageComposableContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        FlowerMessageScreen(navController)
    }
}
