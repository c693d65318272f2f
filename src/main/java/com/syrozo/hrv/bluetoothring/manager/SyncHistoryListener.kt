/*
 * Receives history sync callbacks. Each valid record is converted, keyed, added to the
 * caller-owned list and saved through HistoryDataDao. Progress reaches the UI on the Main
 * dispatcher, and once progress reaches 100 the accumulated list goes to historyListener.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.IHistoryListener
import com.lm.sdk.mode.HistoryDataBean
import com.syrozo.hrv.bean.toSyroZoHistoryDataBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 同步历史数据监听器
 */
class SyncHistoryListener(
    private val historyListener: ((List<SyroZoHistoryDataBean>) -> Unit)?,
    private val progressListener: (Double) -> Unit,
    private val allHistoryList: MutableList<SyroZoHistoryDataBean>
) : IHistoryListener {

    override fun error(value: Int) {
        // On error, only the dialog is hidden, and no listener is called.
        DialogManager.hideLoading()
    }

    override fun success() {
        // success delivers an empty list, not allHistoryList. Records reach the listener only
        // through the progress path at 100.
        historyListener?.invoke(emptyList())
        DialogManager.hideLoading()
    }

    /**
     * 同步历史数据进度
     */
    override fun progress(d: Double, bean: HistoryDataBean) {
        LogUtils.w("sync:  progress 当前同步截止进度 ${d.toInt()}")
        // 代表正在同步历史数据
        AppData.isInitSleep = false;
        // Each call starts a new Main-dispatcher coroutine, so progressListener runs on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            progressListener(d)
        }

        // 保存历史数据
        val historyBean = bean.toSyroZoHistoryDataBean()
        // A null conversion skips storage, but the progress report above has already been sent.
        if(historyBean != null){
            // The key is set before the bean is added and saved, so both the list and the DAO see
            // the keyed bean.
            historyBean.uniqueKey = historyBean.generateUniqueKey()
            allHistoryList.add(historyBean)
            HistoryDataDao.update(historyBean)
        }

        // The list is never cleared here, so reusing the same list across syncs keeps earlier
        // records.
        if (d >= 100) {
            AppData.isSync = true
            CoroutineScope(Dispatchers.Main).launch {
               historyListener?.invoke(allHistoryList)
           }
        }
    }
}
