/*
 * Mutable text result with confidence values, language and utterances, all with defaults.
 */
package com.syrozo.hrv.bean

data class Result(
    var text: String?=null,
    var confidence: Int=0,
    var language: String? =null,
    var utterances: Array<AsrResponse.Utterances>?=null,
    var global_confidence:Float =0f
)
