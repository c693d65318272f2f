/*
 * Shows a row of archive covers, the title of the selected month, and then either a row of
 * envelopes or an empty view. On first composition requestFlowerMessages fills both lists in the
 * view model, resets the selection to 0 and takes the first archive's month as the title. The
 * covers and the envelopes share selectedIndex and requestFlowerMessagePeroid. A period request
 * replaces only the envelope list. The lists are cleared and refilled in place, never replaced.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.EmptyView
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * 花花信箱的“信件”页：上方按月份归档的封面，选中后下方显示该时期的信件信封
 */
@Composable
fun LetterPage(navController: NavController, viewModel: FlowerMessageViewModel) {
    // Holds the index into messageInfoForDateList of the chosen cover. The state object itself is
    // passed to the item content so that content can change it.
    val selectedIndex = remember { mutableIntStateOf(0) }

    // 请求某个归档时期的信件，结果替换信封列表
    val requestFlowerMessagePeroid: (String, String) -> Unit = remember(viewModel) {
        { archiveId, period ->
            viewModel.requestFlowerMessagePeroid(archiveId, period) { data ->
                data?.messageInfoList?.let {
                    // Runs only when both the response and its messageInfoList are non-null.
                    // Otherwise the envelopes already shown stay.
                    viewModel.messageInfoList.clear()
                    viewModel.messageInfoList.addAll(it)
                }
            }
        }
    }

    // Keyed on Unit, so the first load runs once each time this page enters composition.
    LaunchedEffect(Unit) {
        viewModel.requestFlowerMessages { data ->
            data ?: return@requestFlowerMessages
            // Each list is cleared before it is refilled, so its size always equals the
            // response's.
            viewModel.messageInfoForDateList.clear()
            viewModel.messageInfoForDateList.addAll(data.messageInfoForDateList)
            viewModel.messageInfoList.clear()
            viewModel.messageInfoList.addAll(data.messageInfoList)
            // The selection resets to the first cover to match the freshly loaded archive list.
            selectedIndex.intValue = 0
            // An empty archive list leaves the month title unchanged.
            data.messageInfoForDateList.firstOrNull()?.let {
                viewModel.month = it.month
            }
        }
    }

    // Built once per view model. The captured selectedIndex and request lambda are also
    // remembered, so they stay the same objects.
    val dateItemContent = remember(viewModel) {
        LetterDateItemContent(viewModel, selectedIndex, requestFlowerMessagePeroid)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dpx))
        // 归档封面
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dpx),
            horizontalArrangement = Arrangement.spacedBy(8.dpx)
        ) {
            // Items are addressed by index, and the count is read at composition.
            items(viewModel.messageInfoForDateList.size) { index ->
                dateItemContent(this, index)
            }
        }
        Spacer(Modifier.height(16.dpx))
        Text(
            text = viewModel.month,
            color = txtColor,
            fontSize = 18.spx,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx)
        )
        Spacer(Modifier.height(16.dpx))
        // When the list is empty, weight(1f) gives the empty view the remaining height so it sits
        // centered under the title.
        if (viewModel.messageInfoList.isEmpty()) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                EmptyView(
                    message = "暂无信件",
                    res = R.mipmap.ic_envelope_background
                )
            }
        } else {
            // 信封
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dpx),
                horizontalArrangement = Arrangement.spacedBy(16.dpx)
            ) {
                // Each envelope gets the full envelope list, the request lambda, the controller
                // and the shared selection state.
                items(viewModel.messageInfoList.size) { index ->
                    LetterPageItemContent(
                        viewModel.messageInfoList,
                        viewModel,
                        requestFlowerMessagePeroid,
                        navController,
                        selectedIndex
                    )(this, index)
                }
            }
        }
    }
}
