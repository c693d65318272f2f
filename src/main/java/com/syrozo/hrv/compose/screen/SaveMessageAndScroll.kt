/*
 * Scrolls the chat to its last message on the main thread, then persists the given message through
 * the DAO.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.database.dao.AiMessageDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 滚动到底部后保存消息
 */
suspend fun saveMessageAndScroll(
    item: AiMessageBean,
    messageState: LazyListState,
    contentList: SnapshotStateList<AiMessageBean>
) {
    withContext(Dispatchers.Main) {
        // Pauses for 100 ms before the animated scroll.
        delay(100)
        messageState.animateScrollToItem(contentList.lastIndex)
    }
    // Runs only after the scroll animation finishes, back on the caller's context.
    AiMessageDao.update(item)
}
