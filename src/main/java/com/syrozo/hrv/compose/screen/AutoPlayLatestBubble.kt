/*
 * Speaks the current home bubble's text through playTTS, but only when the app-wide auto-play flag
 * is on, reusing the caller's media player state.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.HomeViewModel

fun autoPlayLatestBubble(
    homeViewModel: HomeViewModel,
    aiChatViewModel: AiChatViewModel,
    mContext: Context,
    mediaPlayerState: MutableState<MediaPlayerHelper>
) {
    if (AppData.isAutoPlayBubble) {
        (homeViewModel.currBubble ?: return).let {
            // Audio key: bubble id plus an MD5 of its text
            playTTS(
                aiChatViewModel,
                mContext,
                mediaPlayerState,
                "${it.id}_${TextStringUtils.generateMD5(it.content)}",
                it.content
            )
        }
    }
}
