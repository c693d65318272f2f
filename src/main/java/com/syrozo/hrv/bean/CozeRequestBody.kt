package com.syrozo.hrv.bean

// 请求体数据类
data class CozeRequestBody(
    val bot_id: String,
    val user_id: String,
    val stream: Boolean = true,
    val auto_save_history: Boolean = true,
    val custom_variables: Map<String, String>? = null, // 可选属性
    val additional_messages: List<CozeAiEnterMessage>
)
