/*
 * Looks for a group-join command on the clipboard, offers to join, and clears the clipboard once
 * the user declines or the join succeeds.
 */
package com.syrozo.hrv

import com.syrozo.hrv.compose.sheet.showJoinGroup
import com.syrozo.hrv.utils.ext.cleanClipboard
import com.syrozo.hrv.utils.ext.getDataFormClipboard
import kotlinx.coroutines.delay

//启动检查剪切板
suspend fun HomeComposeActivity.checkClipboardJoin() {
    // Suspends for a second, so callers launch this in a coroutine instead of awaiting it inline.
    delay(1000)
    val dataFormClipboard = getDataFormClipboard()
    if (dataFormClipboard.isNotEmpty()) {
        meViewModel.parseCommand(dataFormClipboard) {
            // A null parse result ends the check with no dialog.
            it?.run {
                //显示加入群组Dialog
                showJoinGroup(this) {
                    if (it) {
                        meViewModel.toJoinGroup(this.source.inviteCode, this.source.groupId) {
                            if (it) {
                                // A failed join leaves the clipboard untouched, so the invite can
                                // be offered again on a later check.
                                cleanClipboard()
                            }
                        }
                    } else {
                        cleanClipboard()
                    }
                }
            }
        }
    }
}
