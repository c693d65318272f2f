/*
 * Holds one user's ranking entry with their growth total and position; every field is mutable and
 * has a non-null default.
 */
package com.syrozo.hrv.bean

data class RankingInfoBean(
    var uid: Int = 0,
    var totalGrowths: Int = 0,
    var avatar: String = "",
    var userName: String = "",
    var ranking: Int = 0,
    var nickTitle: String = "",
    var targetText: String = ""
)
