/*
 * Orders history beans by ascending time, and a null argument throws NullPointerException.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean

//时间升序
class RecoverDataTimeComparatorB : Comparator<SyroZoHistoryDataBean> {
    override fun compare(o1: SyroZoHistoryDataBean?, o2: SyroZoHistoryDataBean?): Int {
        return o1!!.time.compareTo(o2!!.time)
    }
}
