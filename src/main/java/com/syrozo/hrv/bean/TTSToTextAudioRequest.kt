/*
 * Describes input audio, which defaults to 16000 Hz, 16-bit, single-channel wav.
 */
package com.syrozo.hrv.bean

data class TTSToTextAudioRequest(
    val rate: Int = 16000,
    val format: String = "wav",
    val bits: Int = 16,
    val channel: Int = 1,
    val language: String = "zh-CN"
)
