/*
 * Wraps the LoginScreen composable in an invocable object holding the NavHostController it passes
 * along.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.LoginScreen

class LoginComposableContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        LoginScreen(navController)
    }
}
