/*
 * Wraps a conversation reply: status code, message text and its data.
 */
package com.syrozo.hrv.bean

data class ConversationResponse(
    val code: Int,          // 状态码
    val data: ConversationData, // 数据体
    val msg: String         // 提示信息
)
