/*
 * Immutable record of three integer counts; nothing enforces any relation between them.
 */
package com.syrozo.hrv.bean

data class Usage(
    val input_count: Int,
    val output_count: Int,
    val token_count: Int
)
