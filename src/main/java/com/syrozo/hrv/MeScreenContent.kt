/*
 * Shows the Me screen with the given NavHostController, with no keyed state provider around it.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.screen.MeScreen

class MeScreenContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        MeScreen(navController)
    }

}
