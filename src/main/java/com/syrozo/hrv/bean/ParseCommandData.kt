/*
 * Pairs a Source with a targetPage string; both must be given at construction.
 */
package com.syrozo.hrv.bean

data class ParseCommandData(
    val source: Source,
    val targetPage: String
)
