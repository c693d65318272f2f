/*
 * Three text fields defaulting to empty, so construction needs no arguments.
 */
package com.syrozo.hrv.bean

data class EffortInfo(
    val value: String = "",
    val date: String ="",
    val description: String ="",
)
