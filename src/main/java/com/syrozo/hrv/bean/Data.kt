/*
 * Pairs a token string with score and verify status left untyped as Any.
 */
package com.syrozo.hrv.bean

data class Data(
    val score: Any,
    val token: String,
    val verifyStatus: Any
)
