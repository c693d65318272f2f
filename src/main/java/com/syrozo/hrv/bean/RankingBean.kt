/*
 * Immutable holder for one ranking's data, including the list of joiners and, when present, the
 * current user's own ranking entry.
 */
package com.syrozo.hrv.bean

/**
 * Fields typed Any accept any value, and myRankingInfo is null unless a value is passed.
 */
data class RankingBean(
    val activityName: String,
    val banner: String,
    val content: Any,
    val joinText: String,
    val lastRankId: Any,
    val lastWinnerList: Any,
    val myRankingInfo: RankingInfoBean? = null,
    val name: String?,
    val peroid: String?,
    val rankId: String,
    val rankingPrizeCategoriesList: Any,
    val rule: Any,
    val shareBanner: Any,
    val text: Any,
    val title: String,
    val type: Any,
    val rankingJoinerList: List<RankingJoinerBean>
)
