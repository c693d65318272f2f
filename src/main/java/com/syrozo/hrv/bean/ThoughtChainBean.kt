/*
 * Parcelable thought-chain question; defaults let it be built with no arguments.
 */
package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThoughtChainBean(
    val questionId: Int = 0,
    val title: String = "如何提升我的恢复？",
    val type: String = "",
    val content: String = ""
) : Parcelable
