/*
 * Sets the connecting flag true for five seconds, then clears it, suspending the caller meanwhile.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showConnectingForFiveSeconds(connecting: MutableState<Boolean>) {
    connecting.value = true
    delay(5000L)
    connecting.value = false
}
