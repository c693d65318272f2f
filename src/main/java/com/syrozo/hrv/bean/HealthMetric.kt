package com.syrozo.hrv.bean

/**
 * metadataInfo and value have no defaults, so callers must always pass them.
 */
data class HealthMetric(
    val date: String="",
    val metadataInfo: MetadataInfo,
    var metrics: List<Metric> = emptyList(),
    val startDate: String ="",
    val metric: String ="",
    val uniqueKey: String ="",
    val value: Double
)
