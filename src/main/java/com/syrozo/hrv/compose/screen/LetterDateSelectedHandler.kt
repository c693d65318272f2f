/*
 * Acts as the Boolean callback for a mark-as-read request, reading selectedIndex when the result
 * arrives rather than when it is built, so the date selected at that moment is the one reloaded.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableIntState

import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * 信件标记已读成功后，重新请求当前选中时期的消息
 */
internal class LetterDateSelectedHandler(
    private val viewModel: FlowerMessageViewModel,
    private val requestFlowerMessagePeroid: (String, String) -> Unit,
    private val selectedIndex: MutableIntState
): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result does nothing; the selected index is used as a direct index into
        // messageInfoForDateList, so it must be in range here.
        if (it) {
            viewModel.messageInfoForDateList[selectedIndex.intValue].apply {
                requestFlowerMessagePeroid(this.archiveId, this.period)
            }
        }
    }
}
