/*
 * Workflow input values; BOT_USER_INPUT defaults to "content" and remind_type defaults to 0 unless
 * given.
 */
package com.syrozo.hrv.bean

data class CozeAiEnterWorkflow(
    val BOT_USER_INPUT: String = "content",
    val user_data: String,
    val user_id: String,
    val version: String,
    val os: String,
    val channel: String,
    val remind_type: Int = 0
)
