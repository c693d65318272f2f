/*
 * Sets the audio options for a speech request; since every field has a default, a bare constructor
 * call gives mp3 output at normal pitch and volume.
 */
package com.syrozo.hrv.bean

data class TTSAudioRequest(
    val compression_rate: Int = 1,
    val emotion: String = "happy",
    val encoding: String = "mp3",
    val language: String = "cn",
    val pitch_ratio: Double = 1.0,
    val rate: Int = 16000,
    val speed_ratio: Double = 1.3,
    val voice_type: String = "BV051_streaming",
    val volume_ratio: Double = 1.0
)
