package com.syrozo.hrv.bean

/**
 * Bundles ranking prize info and winners; the RankingPrize field is optional and null by default.
 */
data class LastRankDetailBean(
    val myPrizeInfo: RankingPrize? = null,
    val rankingPrizeInfo: RankingPrizeInfo,
    val winnerList: List<Winner>
)
