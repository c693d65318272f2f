/*
 * Turns a question's HRV thought-chain result into a reply message and types it out into the chat
 * list. It sets the view model's chat status around the reveal and may persist the reply. On each
 * step it rewrites the last list entry and scrolls to it.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrozo.hrv.bean.ThoughtChainHrvBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.database.dao.AiMessageDao
import com.syrozo.hrv.viewmodel.AiChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Each step waits and animates, so this must run in a coroutine. A null result or a missing
 * thought chain hides every list, sets status 0 and adds nothing.
 */
suspend fun CoroutineScope.sendQuestionReply(contentList: SnapshotStateList<AiMessageBean>, result: ThoughtChainHrvBean?, questionId: Int, chatType: Int, viewModel: AiChatViewModel, messageState: LazyListState) {
    contentList.forEach { it.showList = false }
    if (result == null) {
        viewModel.putChatStatus(0)
        return
    }
    val bean = result.thoughtChain
    if (bean == null) {
        viewModel.putChatStatus(0)
        return
    }
    val currentTimeMillis = System.currentTimeMillis()
    val replyBean = AiMessageBean(
        msgId = questionId.toString(),
        content = bean.content,
        title = bean.title ?: "",
        type = bean.type ?: "",
        createTime = currentTimeMillis
    )
    replyBean.thoughtChainList = result.thoughtChainList
    replyBean.uniqueKey = replyBean.generateUniqueKey()
    AppData.aiCount -= 1
    // A chatType of -1 keeps the reply out of the database but still shows it.
    if (chatType != -1) {
        AiMessageDao.update(replyBean)
    }
    val last = contentList.lastOrNull()
    viewModel.putChatStatus(1)
    // Appends an empty placeholder unless the last entry already belongs to this question, in
    // which case that entry is overwritten. An empty list gives null here, so it appends.
    if (last?.msgId != questionId.toString()) {
        contentList.add(replyBean.copy(content = ""))
    }
    // Reveal the reply one character at a time
    for (x in 0 until bean.content.length) {
        // For content "Hi", step 0 writes "H" with showList false and step 1 writes "Hi" with
        // showList true. Empty content skips the loop and leaves showList false.
        val newBean = replyBean.copy(
            showList = x == bean.content.lastIndex,
            content = bean.content.take(x + 1)
        )
        val lastDataIndex = contentList.lastIndex
        contentList[lastDataIndex] = newBean
        messageState.animateScrollToItem(lastDataIndex)
        delay(10)
    }
    viewModel.putChatStatus(2)
    if (bean == null) viewModel.putChatStatus(0)
}
