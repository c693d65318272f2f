package com.syrozo.hrv.bean

/**
 * All four fields are non-null Strings, so each one must be given.
 */
data class CozeContentString(
    val type: String,           // 类型
    val text: String,           // 文本内容
    val file_id: String,        // 文件 ID
    val file_url: String        // 文件链接
)
