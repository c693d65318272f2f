/*
 * Only reqid must be given here, while sequence and nbest default to 1 and show_utterances
 * defaults to true.
 */
package com.syrozo.hrv.bean

data class TTSToTxtRequestBody(
    val reqid: String,
    val workflow: String = "audio_in,resample,partition,vad,fe,decode",
    val sequence: Int = 1,
    val nbest: Int = 1,
    val show_utterances: Boolean = true
)
