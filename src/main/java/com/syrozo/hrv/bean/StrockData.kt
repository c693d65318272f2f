/*
 * Pairs an optional message with optional info; either may be null.
 */
package com.syrozo.hrv.bean

data class StrockData(
    val strockMessage: StrockMessage?,
    val strockInfo: StrockInfo?
)
