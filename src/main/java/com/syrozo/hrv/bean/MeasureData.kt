package com.syrozo.hrv.bean

/**
 * Immutable measurement reading; record holds an integer series and is empty unless supplied.
 */
data class MeasureData(
    val measure: String,
    val value: Int,
    val evaluate: String,
    val record: List<Int> = listOf()
)
