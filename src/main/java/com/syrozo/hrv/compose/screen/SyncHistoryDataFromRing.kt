/*
 * Starts a history sync from the ring and ignores its progress values; when the completion
 * callback delivers its list, the loading flag is cleared, a successful sync is recorded on the
 * context, and a success toast is shown.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.dataSyncSuccess
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.ext.Toast

suspend fun syncHistoryDataFromRing(context: Context) {
    RingManager.instance.syncHistoryDataFromRing(
        true,
        true,
        { p: Double -> },
        { data: List<*> ->
            DialogManager.isLoading = false
            context.dataSyncSuccess()
            Toast(context, R.string.sync_data_success)
        }
    )
}
