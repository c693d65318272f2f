package com.syrozo.hrv.bean

// 配置组件
data class WidgetsInfo(
    val componentCode: String,
    val componentId: String,
    val componentName: String,
    val imageUrl: String,
    val source: String,
    val type: String
)
