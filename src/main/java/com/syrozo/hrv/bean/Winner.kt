/*
 * Pairs a title with the list of ranking prizes it presents.
 */
package com.syrozo.hrv.bean

data class Winner(
    val rankingPrizeList: List<RankingPrize>,
    val title: String
)
