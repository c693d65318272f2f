/*
 * Wraps the MyFlowerScreen composable in an invocable object holding the NavHostController it
 * passes along.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.MyFlowerScreen

class MyFlowerComposableContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        MyFlowerScreen(navController)
    }
}
