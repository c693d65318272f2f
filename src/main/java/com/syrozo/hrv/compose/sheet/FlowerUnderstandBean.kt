/*
 * Holds one summary entry, with a plain and an annotated content, a read flag, and a timestamp
 * whose default is taken from TimeDateUtils.currentTime() at construction.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.ui.text.AnnotatedString
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

data class FlowerUnderstandBean(
    var id: Long = 0, var title: String = "睡眠总结及今日建议", var content: String = "",
    var contentAnno: AnnotatedString = AnnotatedString.Builder().toAnnotatedString(),
    var timestamp: Long = TimeDateUtils.currentTime(),
    var isRead: Boolean = false,
)
