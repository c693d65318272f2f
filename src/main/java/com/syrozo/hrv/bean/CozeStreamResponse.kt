package com.syrozo.hrv.bean

// 定义一个数据类来表示整个响应结构
data class CozeStreamResponse(
    val data: ChatContentData,
    val event: String,
    val code: Int,
    val msg: String,
)
