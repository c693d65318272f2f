/*
 * Renders one row of the AI chat list. It picks the message at the given index and builds a
 * content action and a search action, which AiMessageItem then draws. The chat state passed to the
 * constructor is handed on to those actions, so each row reads and changes the same lists, player
 * and search fields.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.viewmodel.AiChatViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared chat state so that one instance can be invoked for each index of the lazy list.
 */
class AiMessageListItem(
    private val items: List<AiMessageBean>,
    private val context: Context,
    private val viewModel: AiChatViewModel,
    private val chatStatus: State<Int>,
    private val coroutineScope: CoroutineScope,
    private val messageState: LazyListState,
    private val keyboardController: SoftwareKeyboardController?,
    private val contentList: SnapshotStateList<AiMessageBean>,
    private val mediaPlayer: MutableState<MediaPlayer>,
    private val searchList: SnapshotStateList<String>,
    private val isFinishRecord: MutableState<Boolean>,
    private val searchText: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val bean = items[index]
        // Rebuilt only when bean, context, index or viewModel changes; contentList and mediaPlayer
        // come from the construction made for those keys.
        val contentAction = remember(bean, context, index, viewModel) {
            MessageContentAction(bean, context, index, viewModel, contentList, mediaPlayer)
        }
        // searchList, isFinishRecord and searchText are not keys, so swapping those objects alone
        // does not rebuild the action.
        val searchAction = remember(context, chatStatus, viewModel, coroutineScope, messageState, keyboardController, bean) {
            MessageSearchAction(bean, context, viewModel, contentList, searchList, keyboardController, coroutineScope, isFinishRecord, chatStatus, messageState, searchText)
        }
        AiMessageItem(bean, contentAction, searchAction)
    }
}
