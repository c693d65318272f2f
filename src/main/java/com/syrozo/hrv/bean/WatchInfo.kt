package com.syrozo.hrv.bean

// 表盘组件
data class WatchInfo(
    val componentCode: String,
    val componentId: String,
    val componentName: String,
    val imageUrl: String,
    val mediumUrl: String,
    val source: String,
    val type: String
)
