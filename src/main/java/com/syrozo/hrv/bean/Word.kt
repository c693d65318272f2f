/*
 * Holds one word with the start and end times that bound it.
 */
package com.syrozo.hrv.bean

data class Word(
    val end_time: Double,

    val start_time: Double,

    val word: String
)
