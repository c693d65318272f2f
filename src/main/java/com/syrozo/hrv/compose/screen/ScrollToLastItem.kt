/*
 * Animates the message list to its last entry, suspending until the scroll finishes.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrozo.hrv.database.bean.AiMessageBean

internal suspend fun scrollToLastItem(
    messageState: LazyListState,
    contentList: SnapshotStateList<AiMessageBean>
) {
    // The target index is read at call time, so append the message before calling.
    messageState.animateScrollToItem(contentList.lastIndex)
}
