/*
 * Builds the opening chat message. The flower description comes from getFlowerTip, or for the HRV
 * type from the HRV view model after it loads today's chart. That description, with the question
 * id, type and value, goes to initFirstMessage. A non-null item it returns is appended, and the
 * list then jumps to it.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.HRVDetailsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 开始第一条信息
 */
suspend fun startFirstMessage(
    viewModel: AiChatViewModel,
    hrvViewModel: HRVDetailsViewModel,
    mQuestionId: Int,
    contentList: SnapshotStateList<AiMessageBean>,
    coroutineScope: CoroutineScope,
    messageState: LazyListState
) {
    val flowerDescribe =
        if (viewModel.type != ThoughtChainType.HRV.type) {
            getFlowerTip()
        }else{
            // For HRV, the chat's value is copied into the HRV view model before today's chart is
            // loaded; its flowerDescribe is read after a fixed one-second pause.
            hrvViewModel.heartRateVariabilityState = viewModel.value
            hrvViewModel.showLineChart(TimeDateUtils.getTodayDate(),  "")
            // 等待数据加载
            delay(1000)
            hrvViewModel.flowerDescribe
        }
    viewModel.initFirstMessage(
        mQuestionId,
        viewModel.type,
        viewModel.value,
        flowerDescribe
    ) { addItem ->
        if (addItem != null){
            contentList.add(addItem)
            // The scroll runs in its own coroutine after 100 ms and without animation, so the
            // callback returns at once.
            coroutineScope.launch {
                delay(100)
                messageState.scrollToItem(contentList.lastIndex)
            }
        }
    }
}
