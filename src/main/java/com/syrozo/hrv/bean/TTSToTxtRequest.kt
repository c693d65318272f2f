/*
 * Bundles the app, audio, request and user parts into one audio-to-text request.
 */
package com.syrozo.hrv.bean

data class TTSToTxtRequest(
    val app: TTSAppRequest,
    val audio: TTSToTextAudioRequest,
    val request: TTSToTxtRequestBody,
    val user: TTSUserBody
)
