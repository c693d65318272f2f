/*
 * Holds three non-null strings, with duration kept as text rather than a number.
 */
package com.syrozo.hrv.bean

data class TTSAddition(
    val description: String,
    val duration: String,
    val frontend: String
)
