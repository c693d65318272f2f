/*
 * Pairs one phone label with its start and end time values.
 */
package com.syrozo.hrv.bean

data class Phoneme(
    val end_time: Double,
    val phone: String,
    val start_time: Double
)
