/*
 * Keeps the chat list in step with the view model's follow-up questions. Each non-empty list that
 * arrives becomes the last message's thought chain. That chain is shown only on that message, and
 * then the list scrolls to it.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.viewmodel.AiChatViewModel

/**
 * 收集追问列表
 */
suspend fun collectFollowList(
    viewModel: AiChatViewModel,
    contentList: SnapshotStateList<AiMessageBean>,
    messageState: LazyListState
) {
    // collect suspends for as long as the flow is active, so this function does not return while
    // the flow is running; empty emissions are ignored.
    viewModel.followList.collect { list ->
        if (list.isNotEmpty()){
            // Hides every earlier follow-up list, so at most the newest message shows one.
            contentList.forEach {
                it.showList = false
            }
            val last = contentList.lastOrNull()
            if (last != null) {
                last.thoughtChainList = list.map {
                    ThoughtChainBean(
                        title = it
                    )
                }
                // Storing a copy at the last index records a change with the state list; the copy
                // carries the thought chain set just above.
                contentList[contentList.lastIndex] = last.copy(showList = true)
            }
            messageState.animateScrollToItem(contentList.lastIndex)
        }
    }
}
