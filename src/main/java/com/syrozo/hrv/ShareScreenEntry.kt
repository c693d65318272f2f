/*
 * Invoked for each back-stack entry, it shows homeShareContent inside a saved-state scope of the
 * shared holder keyed "ShareScreen".
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry

/**
 * Navigation entry for the share screen, with saved state.
 */
class ShareScreenEntry(private val stateHolder: SaveableStateHolder) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // State is restored under this key when the screen comes back.
        stateHolder.SaveableStateProvider("ShareScreen", homeShareContent)
    }
}
