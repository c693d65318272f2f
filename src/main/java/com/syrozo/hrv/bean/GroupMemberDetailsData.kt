/*
 * Pairs an optional member with nullable message and report lists, both of Report.
 */
package com.syrozo.hrv.bean

data class GroupMemberDetailsData(
    val groupMember: GroupMember?,
    val messageList: List<Report>?,
    val reportList: List<Report>?
)
