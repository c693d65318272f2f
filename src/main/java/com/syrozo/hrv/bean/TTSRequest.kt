/*
 * Combines the four parts of a speech request, none of which may be null.
 */
package com.syrozo.hrv.bean

data class TTSRequest(
    val app: TTSAppRequest,
    val audio: TTSAudioRequest,
    val request: TTSRequestBody,
    val user: TTSUserBody
)
