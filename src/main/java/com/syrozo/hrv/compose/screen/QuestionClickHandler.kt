/*
 * Wraps one chat message and the screen's shared state as a (text, index) callback that forwards
 * everything to questionClick. The message's chatType is added as the last argument. The Compose
 * state holders, list, keyboard controller and scope are the same objects the screen uses, so the
 * click updates what the screen shows.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.viewmodel.AiChatViewModel
import kotlinx.coroutines.CoroutineScope

internal class QuestionClickHandler(
    private val item: AiMessageBean,
    private val context: Context,
    private val viewModel: AiChatViewModel,
    private val contentList: SnapshotStateList<AiMessageBean>,
    private val searchList: SnapshotStateList<ThoughtChainBean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val isFinishRecord: MutableState<Boolean>,
    private val chatStatus: State<Int>,
    private val messageState: LazyListState,
    private val searchText: MutableState<String>,
) : (String, Int) -> Unit {
    /**
     * Only text and index change per call. Every other argument, including item.chatType, is fixed
     * when the handler is built, so each handler belongs to one message.
     */
    override fun invoke(text: String, index: Int) =
        questionClick(
            context,
            viewModel,
            contentList,
            searchList,
            keyboardController,
            coroutineScope,
            isFinishRecord,
            chatStatus,
            messageState,
            searchText,
            text,
            index,
            item.chatType
        )
}
