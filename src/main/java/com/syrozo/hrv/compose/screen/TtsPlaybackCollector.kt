/*
 * Plays or stops text-to-speech for each flag-and-text pair it receives.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.AiChatViewModel
import kotlinx.coroutines.flow.FlowCollector

class TtsPlaybackCollector(
  private val aiViewModel: AiChatViewModel,
  private val context: Context,
  private val mediaPlayerState: MutableState<MediaPlayerHelper>
) : FlowCollector<Pair<Boolean, String>> {
  override suspend fun emit(value: Pair<Boolean, String>) {
    val (isPlay, text) = value
    LogUtils.w("imsdk -> 收到播放语音的数据: $text")
    if (isPlay) {
      // The current time is passed as a string alongside the text.
      playTTS(aiViewModel, context, mediaPlayerState, TimeDateUtils.currentTime().toString(), text)
    } else {
      // Reads the state when the event arrives, so the helper stored in it at that moment is the
      // one stopped.
      mediaPlayerState.value.stop()
    }
  }
}
