/*
 * Lists flower reports from viewModel.reportInfoList and fetches them page by page. The page
 * counter, the size of the last page and the loading flag are remembered here and shared between
 * requestFlowerReport and ReportPageScrollCollector. The request fills the list and records the
 * size of the page it got. The collector watches the visible items and is handed the counter, the
 * flag, the last size and the request itself. While the list is empty, EmptyView is shown instead
 * of the LazyColumn.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.view.EmptyView
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * 花花信箱的“报告”页：周报/月报列表，滚动到底部时分页加载（每页 20 条）
 */
@Composable
fun ReportPage(navController: NavController, viewModel: FlowerMessageViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Page numbering starts at 1, and the request treats 1 as the page that replaces the list.
    val pageIndex = remember { mutableIntStateOf(1) }
    val lastSize = remember { mutableIntStateOf(0) }
    val isLoadingMore = remember { mutableStateOf(false) }

    // 请求当前页；第 1 页替换列表，之后的页追加
    val requestFlowerReport: () -> Unit = {
        viewModel.requestFlowerReport(pageIndex.intValue) { data ->
            isLoadingMore.value = false
            // isLoadingMore is cleared before the null checks, so it is false after any response.
            // A null response or null list leaves both the list and lastSize unchanged.
            data?.messageInfoList?.let {
                // Page 1 clears the list first, so reloading after the page is recreated does not
                // duplicate entries. Later pages append.
                if (pageIndex.intValue == 1) {
                    viewModel.reportInfoList.clear()
                }
                viewModel.reportInfoList.addAll(it)
                // lastSize holds the size of the latest page, not the total. For example, pages of
                // 20 and then 7 leave lastSize at 7.
                lastSize.intValue = it.size
            }
        }
    }

    LaunchedEffect(Unit) {
        pageIndex.intValue = 1
        // The first request is issued before collection starts, and the collect below suspends for
        // the life of the effect.
        requestFlowerReport()
        // 可见的最后一项到达列表末尾时加载下一页
        LastIndexFlow(snapshotFlow { listState.layoutInfo.visibleItemsInfo })
            .collect(
                ReportPageScrollCollector(
                    viewModel,
                    coroutineScope,
                    isLoadingMore,
                    lastSize,
                    requestFlowerReport,
                    pageIndex
                )
            )
    }

    // While the list is empty, listState is not attached to any LazyColumn, so its visible items
    // are empty too.
    if (viewModel.reportInfoList.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            EmptyView(
                message = "暂无报告",
                res = R.drawable.ic_flower_report_head
            )
        }
    } else {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dpx, vertical = 8.dpx)
        ) {
            // FlowerMessageReportItem returns a lambda over the item scope and an index, which is
            // invoked here once for each row.
            items(viewModel.reportInfoList.size) { index ->
                FlowerMessageReportItem(viewModel.reportInfoList, viewModel, navController)(this, index)
            }
        }
    }
}
