/*
 * Calls the optional history listener with an empty list; a null listener does nothing.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean

internal suspend fun notifySyncSuccess(
    historyListener: ((List<SyroZoHistoryDataBean>) -> Unit)?
) {
    historyListener?.invoke(emptyList())
}
