package com.syrozo.hrv.compose.dialog

/**
 * Description : 数据类
 */
data class GuidedConnectionBean(
    var label: String = "您尚未绑定指环，请绑定后开启您的健康之旅。",
    var confirmText: String = "立即绑定",
    var cancelText: String = "稍后绑定",
    var onConfirm: (消失: (Boolean) -> Unit) -> Unit = {},
    var onCancel: () -> Unit = {}
)
