package com.syrozo.hrv.bean

/**
 * dataSegment
 *
 */
data class Segment (
    val endTime:String="",
    val startTime:String=""
)
