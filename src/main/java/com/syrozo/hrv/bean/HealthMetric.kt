package com.syrozo.hrv.bean

/**
 * metadata and value have no defaults, so callers must always pass them.
 */
data class HealthMetric(
    val endTime: String="",
    val metadata: MetadataInfo,
    var metrics: List<Metric> = emptyList(),
    val startTime: String ="",
    val type: String ="",
    val udid: String ="",
    val value: Double
)
