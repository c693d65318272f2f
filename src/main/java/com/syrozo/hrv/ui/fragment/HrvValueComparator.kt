/*
 * Orders HRV readings by hrvValue in ascending order.
 */
package com.syrozo.hrv.ui.fragment

import com.syrozo.hrv.bean.HRVBean

class HrvValueComparator<T> : Comparator<HRVBean> {

    override fun compare(o1: HRVBean, o2: HRVBean): Int {
        return compareValues(o1.hrvValue, o2.hrvValue)
    }
}
