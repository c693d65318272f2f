/*
 * Passes the full synced history list to the optional listener, then logs the list size at warning
 * level.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.blankj.utilcode.util.LogUtils

suspend fun RingManager.syncHistoryResult(
    historyListener: ((MutableList<SyroZoHistoryDataBean>) -> Unit)?,
    allHistoryList: MutableList<SyroZoHistoryDataBean>
) {
    historyListener?.invoke(allHistoryList)
    LogUtils.w("sync:  数据插入成功 ${allHistoryList.size}")
}
