/*
 * Carries one ranking's detail: its joiners, the user's own rank, prize categories, previous
 * winners and display texts. Each field is nullable and defaults to null, so any value not
 * supplied stays null.
 */
package com.syrozo.hrv.bean

/**
 * Only myRankingInfo is a var, so it alone can be reassigned after construction.
 */
data class RankingDetailBean(
    val rankingJoinerList: List<RankingJoinerBean>? = null,
    val joinText: String? = null,
    val lastRankId: String? = null, // 上次排行id
    val activityName: String? = null,
    val banner: String? = null,
    val rule: String? = null,
    val title: String? = null,
    val type: String? = null,
    val lastWinnerList: List<WinnerInfo>? = null, // 上次获奖者列表
    val shareBanner: String? = null,
    val content: String? = null,
    val peroid: String? = null, // 周期文案
    var myRankingInfo: MyRankBean? = null,
    val rankId: String? = null,
    val name: String? = null,
    val text: String? = null,
    val rankingPrizeCategoriesList: List<RankGoldBean>? = null,
)
