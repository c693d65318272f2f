/*
 * Marks every unread report message read, one request every 150 ms, then waits 200 ms and reloads
 * page 1 of the flower report into reportInfoList. A null response or list leaves the current list
 * unchanged.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.viewmodel.ReportViewModel

import kotlinx.coroutines.delay

internal suspend fun markFlowerMessagesRead(viewModel: ReportViewModel) {
    for (item in viewModel.reportInfoList.filter { !it.readOrNot }) {
        viewModel.requestFlowerMessageRead(item.messageId) {}
        delay(150L)
    }
    delay(200L)
    viewModel.requestFlowerReport(1) { data ->
        data?.messageInfoList?.also {
            viewModel.reportInfoList.clear()
            viewModel.reportInfoList.addAll(it)
        }
    }
}
