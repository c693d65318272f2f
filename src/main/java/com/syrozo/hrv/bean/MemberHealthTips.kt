/*
 * Holds one health tip as a title with its content text.
 */
package com.syrozo.hrv.bean

data class MemberHealthTips(
    val content: String,
    val title: String
)
