package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry

/**
 * Navigation entry for the AI chat screen, with saved state.
 */
class AiChatScreenEntry(private val stateHolder: SaveableStateHolder) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // AiChatScreen takes no arguments. The key keeps its state apart from other screens in
        // this holder.
        stateHolder.SaveableStateProvider("AiChatScreen", homeAiChatContent)
    }
}
