/*
 * Suspends while playTTSFlow emits, routing each play or stop request to one TtsPlaybackCollector
 * built from these arguments.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrozo.hrv.common.playTTSFlow
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.viewmodel.AiChatViewModel

suspend fun ttsPlaybackSync(
  aiViewModel: AiChatViewModel,
  context: Context,
  mediaPlayerState: MutableState<MediaPlayerHelper>
) {
  playTTSFlow.collect(TtsPlaybackCollector(aiViewModel, context, mediaPlayerState))
}
