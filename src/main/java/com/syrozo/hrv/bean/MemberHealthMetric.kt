package com.syrozo.hrv.bean

/**
 * Immutable metric entry whose every field has a default, so it can be built with no arguments;
 * only compareValue is nullable.
 */
data class MemberHealthMetric(
    val compareValue: Double? = 0.0,
    val flag: Int = 2,
    val icon: String = "http://cloud.vendor.example/assets/images/applys/icon/icon_05.png",
    val sampleType: String = "Sleep",
    val sort: Int = 1,
    val title: String = "",
    val units: String = "",
    val value: Double = 0.0
)
