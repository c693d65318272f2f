package com.syrozo.hrv.bean

/**
 * The user part of a speech request.
 */
data class TTSUserBody(
    val uid: String
)
