/*
 * One ranked participant's fields; nickTitle, recordId and targetText are typed Any, so they
 * accept any value.
 */
package com.syrozo.hrv.bean

data class RankingJoinerBean(
    val avatar: String,
    val likeNum: Int,
    val liked: Int,
    val nickTitle: Any,
    val ranking: Int,
    val recordId: Any,
    val targetText: Any,
    val totalGrowths: Int,
    val uid: Int,
    val userName: String
)
