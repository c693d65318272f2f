/*
 * Holds a text-to-speech reply, and frontend is a var so it can be replaced after the object is
 * built.
 */
package com.syrozo.hrv.bean

data class TTSResponse(
    val addition: TTSAddition,
    val code: Int,
    val data: String,
    val message: String,
    val operation: String,
    val reqid: String,
    val sequence: Int,
    var frontend: TTSFrontend
)
