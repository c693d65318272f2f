/*
 * Pairs one MetaCoze value with a list of MetricCozi entries; neither has a default.
 */
package com.syrozo.hrv.bean

data class MetricHealthCoze(
    val meta: MetaCoze,
    val metrics: List<MetricCozi>
)
