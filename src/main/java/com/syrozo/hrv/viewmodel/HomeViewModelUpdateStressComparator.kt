/*
 * Supplies a comparator that sorts history records into chronological order by their time field.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean

import kotlin.comparisons.compareValues

/**
 * Orders ascending by time; non-SyroZoHistoryDataBean elements throw ClassCastException.
 */
class HomeViewModelUpdateStressComparator<T> : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val h1 = o1 as SyroZoHistoryDataBean
        val h2 = o2 as SyroZoHistoryDataBean
        // If a time value is null, compareValues sorts it before any non-null time.
        return compareValues(h1.time, h2.time)
    }
}
