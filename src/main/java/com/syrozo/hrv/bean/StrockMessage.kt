/*
 * Wraps a single message string, which may be null.
 */
package com.syrozo.hrv.bean

data class StrockMessage(
    val message: String?
)
