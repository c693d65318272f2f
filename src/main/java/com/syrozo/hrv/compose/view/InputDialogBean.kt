/*
 * Holds the settings for a text input dialog: initial text, title and placeholder, button texts
 * (read from string resources when the object is built), cancelability, length limits, an optional
 * regex, and close and submit callbacks.
 */
package com.syrozo.hrv.compose.view

import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.StringResUtils

data class InputDialogBean(
    var initText: String = "",//初始文本
    var label: String = "修改昵称",// 弹窗提示信息
    var placeholder: String = "请输入您的昵称",//输入框提示信息
    var confirmText: String = StringResUtils.getString(R.string.confirm),
    var cancelText: String = StringResUtils.getString(R.string.cancel),
    var isCancelable: Boolean = false,//是否可以手动取消
    var limit: Int = 32,//输入限制，位数。
    var lengthLimit: Int = -1,//输入限制,最小长度
    var regex: Regex? = null,//输入文本适配正则表达式
    var onClosed: () -> Unit = {},
    var callback: (text: String) -> Unit = {}
)
