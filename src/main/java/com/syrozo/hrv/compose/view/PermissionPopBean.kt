/*
 * Holds a permission popup's visibility, title, message and icon resource, all mutable.
 */
package com.syrozo.hrv.compose.view

import com.syrozo.hrv.R

data class PermissionPopBean(
    var isShow: Boolean = false,
    var title: String = "位置权限使用说明",
    var content: String = "根据您的位置以查找附近的蓝牙设备。",
    var icon: Int = R.drawable.ic_blutooth,
)
