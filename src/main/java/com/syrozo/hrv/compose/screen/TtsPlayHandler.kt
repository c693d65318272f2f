/*
 * Acts as a (msgId, content) callback bound to one chat message. When that message is not
 * generating, it hands playTTS the id, the content, its captured list position, the list and the
 * player state. Otherwise it shows a toast.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.R
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.viewmodel.AiChatViewModel

/**
 * 根据消息Id和内容播放TTS,消息生成中时提示用户
 */
class TtsPlayHandler(
    private val item: AiMessageBean,
    private val context: Context,
    private val index: Int,
    private val viewModel: AiChatViewModel,
    private val contentList: SnapshotStateList<AiMessageBean>,
    private val mediaPlayerState: MutableState<MediaPlayerHelper?>
) : (String, String) -> Unit {
    override fun invoke(msgId: String, content: String) {
        // 如果消息不在生成中,那就开始播放
        if (item.chatStatus != 1) {
            playTTS(viewModel, context, contentList, mediaPlayerState, msgId, content, index)
        } else {
            // 否则提醒用户
            Toast(context, R.string.huahua_generating_now)
        }
    }

}
