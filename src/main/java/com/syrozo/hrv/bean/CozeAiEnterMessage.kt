/*
 * One chat message with role, type, content format and free-form metadata.
 */
package com.syrozo.hrv.bean

data class CozeAiEnterMessage(
    val role: String,
    val type: String,
    val content: String,
    val content_type: String,
    val meta_data: Map<String, Any>,
)
