package com.syrozo.hrv.compose.view

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.AnnotatedString
import com.syrozo.hrv.compose.base.goodGradientBrush

/**
 * 类名: CommTipDialogBean
 * 描述: 通用dialog参数
 **/
data class CommTipDialogBean(
    var icon: Int = 0,
    var title: String = "睡眠心率",
    var status: String = "良好",
    var statusBrush: Brush = goodGradientBrush,
    var content: String = "内容内容内容内容内容内容内容",
    var contentAnno: AnnotatedString = AnnotatedString.Builder().toAnnotatedString(),
    var onCloseClick: () -> Unit = {}
)
