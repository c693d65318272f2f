/*
 * Groups an archive's banner, id, month, period and integer count into one immutable value.
 */
package com.syrozo.hrv.bean

data class MessageInfoForDate(
    val archiveBanner: String,
    val archiveId: String,
    val month: String,
    val nums: Int,
    val period: String)
