/*
 * Holds one conversation's id, creation timestamp and attached metadata.
 */
package com.syrozo.hrv.bean

data class ConversationData(
    val created_at: Int,    // 创建时间戳
    val id: String,         // 会话ID
    val meta_data: MetaData // 元数据
)
