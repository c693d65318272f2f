/*
 * Supplies an IHistoryListener whose error, success and progress callbacks all ignore their
 * arguments and do nothing.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.IHistoryListener
import com.lm.sdk.mode.HistoryDataBean

/** 空实现的历史同步监听器 */
class EmptyHistoryListener : IHistoryListener {
    override fun error(p0: Int) {}
    override fun success() {}
    override fun progress(p0: Double, p1: HistoryDataBean) {}
}
