package com.syrozo.hrv

import androidx.compose.runtime.Composable
import com.syrozo.hrv.compose.screen.AiChatScreen
import com.syrozo.hrv.compose.screen.ShareScreen
import com.syrozo.hrv.compose.screen.SleepNeedScreen

/**
 * Parameterless content lambdas; these screens need no navigation scope or back-stack entry.
 */
internal val homeSleepNeedContent = @Composable { SleepNeedScreen() }

internal val homeAiChatContent = @Composable { AiChatScreen() }

internal val homeShareContent = @Composable { ShareScreen() }
