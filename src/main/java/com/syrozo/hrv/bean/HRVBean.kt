/*
 * Pairs a Long time with an Int HRV value; both default to zero.
 */
package com.syrozo.hrv.bean

data class HRVBean(
    val time: Long=0,
    val hrvValue: Int =0
)
