/*
 * Plain, non-Parcelable holder of type, question id and content.
 */
package com.syrozo.hrv.bean

data class ThoughtChainHrvBeanReq(
    val type: String,
    val questionId: Int,
    val content: String,
)
