/*
 * Holds a text-to-speech query in which only reqid and text must be given, while every other field
 * defaults to a fixed string.
 */
package com.syrozo.hrv.bean

data class TTSRequestBody(
    val frontend_type: String = "unitTson",
    val operation: String = "query",
    val pure_english_opt: String = "1",
    val reqid: String,
    val silence_duration: String = "50",
    val text: String,
    val text_type: String = "plain",
    val with_frontend: String = "1"
)
