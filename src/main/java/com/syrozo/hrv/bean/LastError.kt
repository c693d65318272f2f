/*
 * Holds an integer code paired with a message string; both are immutable.
 */
package com.syrozo.hrv.bean

data class LastError(
    val code: Int,
    val msg: String
)
