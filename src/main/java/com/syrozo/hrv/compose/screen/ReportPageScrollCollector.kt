/*
 * Receives emitted item indices and starts loading the next page of reports when the emitted index
 * is the last position of the view model's report list. The loading flag, the last batch size and
 * the page index are state shared with the caller. This collector sets the loading flag but never
 * clears it.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 专题报告列表滚动到底部时触发加载下一页
 */
internal class ReportPageScrollCollector(
    private val viewModel: FlowerMessageViewModel,
    private val coroutineScope: CoroutineScope,
    private val isLoadingMoreState: MutableState<Boolean>,
    private val lastSizeState: MutableIntState,
    private val requestFlowerReport: () -> Unit,
    private val pageIndexState: MutableIntState,
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        val lastIndex = viewModel.reportInfoList.size - 1
        // Null indices are ignored, and nothing loads while the flag is set or once the last batch
        // held fewer than 20 items.
        if (value != null && value == lastIndex &&
            !isLoadingMoreState.value &&
            lastSizeState.intValue >= 20
        ) {
            coroutineScope.launch {
                isLoadingMoreState.value = true
                pageIndexState.intValue = pageIndexState.intValue + 1
                requestFlowerReport()
            }
        }
    }
}
