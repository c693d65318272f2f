/*
 * Orders HRVBean items ascending by hrvValue through compareValues; the casts make any other
 * element type throw ClassCastException.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.HRVBean

import kotlin.comparisons.compareValues

class HomeViewModelShowHRVStateComparator<T> : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val h1 = o1 as HRVBean
        val h2 = o2 as HRVBean
        return compareValues(h1.hrvValue, h2.hrvValue)
    }
}
