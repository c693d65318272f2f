/*
 * Parcelable answer for one question; title and type nullable, isShown and isLoading mutable,
 * defaulting false.
 */
package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThoughtChainContentBean(
    val questionId: Int,
    val title: String?,
    val type: String?,
    val content: String,
    var isShown: Boolean = false,
    var isLoading: Boolean = false,
) : Parcelable
