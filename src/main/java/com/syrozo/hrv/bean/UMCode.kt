/*
 * Holds a result code, success flag, message, request id and Data payload.
 */
package com.syrozo.hrv.bean

data class UMCode(
    val code: Int,
    val data: Data,
    val message: String,
    val requestId: String,
    val success: Boolean
)
