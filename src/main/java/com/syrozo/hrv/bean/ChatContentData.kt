/*
 * Mutable record that mixes chat-level fields such as status and usage with message-level fields
 * such as role and content.
 */
package com.syrozo.hrv.bean

data class ChatContentData(
    var bot_id: String,
    var completed_at: Int,
    var created_at: Int,
    var conversation_id: String,
    var id: String,
    var last_error: LastError,
    var section_id: String,
    var status: String,
    var usage: Usage,

    var chat_id: String,
    var content: String? = "",
    var content_type: String,
    var role: String,
    var type: String,
    var updated_at: Int,
)
