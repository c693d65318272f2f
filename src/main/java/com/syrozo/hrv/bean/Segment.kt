package com.syrozo.hrv.bean

/**
 * dataSegment
 *
 */
data class Segment (
    val endDate:String="",
    val startDate:String=""
)
