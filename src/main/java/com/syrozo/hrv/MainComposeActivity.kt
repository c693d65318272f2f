package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.syrozo.hrv.compose.screen.AiChatScreen
import com.syrozo.hrv.compose.screen.ShareScreen
import com.syrozo.hrv.compose.screen.SleepNeedScreen

/**
 * Shaped for a navigation destination's content slot; the scope and back-stack entry go unused, so
 * screens receive no route arguments.
 */
internal val mainSleepNeedContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { SleepNeedScreen() }

internal val mainAiChatContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { AiChatScreen() }

internal val mainShareContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { ShareScreen() }
