/*
 * Handles a tap on a report list entry: it stores the entry as the view model's current report,
 * asks for its message to be marked read, and navigates to the report screen with the entry's
 * start and end dates and sub type.
 */
package com.syrozo.hrv.compose.screen

import androidx.navigation.NavController

import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.utils.ext.toDateOnly
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

internal class ReportItemClick(
    private val item: MessageInfo,
    private val viewModel: FlowerMessageViewModel,
    private val navController: NavController,
    private val reportIndex: Int
) : () -> Unit {
    override fun invoke() {
        val startDateOnly = item.startTime.toDateOnly()
        val endDateOnly = item.endTime.toDateOnly()
        viewModel.currentReportInfo = item
        // The list copy is flagged read only when the request reports success, and any exception
        // from that update, such as a stale index, is swallowed.
        viewModel.requestFlowerMessageRead(item.messageId) { success ->
            if (success) {
                // Mark the entry as read in the list once the server confirms it
                try { viewModel.reportInfoList[reportIndex] = item.copy(readOrNot = true) }
                catch (_: Exception) {}
            }
        }
        navController.navigate(
            "ReportScreen?startDate=$startDateOnly&endDate=$endDateOnly&subType=${item.subType}"
        )
    }
}
