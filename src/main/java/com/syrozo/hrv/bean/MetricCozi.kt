/*
 * Holds diff, evaluate, measure and value as plain strings, and all four are required.
 */
package com.syrozo.hrv.bean

data class MetricCozi(
    val diff: String,
    val evaluate: String,
    val measure: String,
    val value: String
)
