/*
 * Pairs a metric name with its list of Segment entries; both default to empty.
 */
package com.syrozo.hrv.bean

data class Metric(
    val segments: List<Segment> = emptyList(),
    val metric: String = ""
)
