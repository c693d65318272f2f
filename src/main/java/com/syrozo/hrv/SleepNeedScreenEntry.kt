package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry

/**
 * Navigation entry for the sleep need screen, with saved state.
 */
class SleepNeedScreenEntry(private val stateHolder: SaveableStateHolder) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {

        // The key must stay unique per holder. SleepNeedScreen gets no NavController, so none is
        // stored here.
        stateHolder.SaveableStateProvider("SleepNeedScreen", homeSleepNeedContent)
    }
}
