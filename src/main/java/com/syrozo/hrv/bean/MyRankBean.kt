/*
 * Holds one user's ranking entry. Only likeNum and liked are var, so only those two can change
 * after construction.
 */
package com.syrozo.hrv.bean

data class MyRankBean(
    val avatar: String,
    var likeNum: Long,
    var liked: Int,
    val nickTitle: String,
    val ranking: Int,
    val recordId: String,
    val targetText: String,
    val totalGrowths: Int,
    val uid: String,
    val userName: String
)
