package com.syrozo.hrv.bean

/**
 * The ranking page: its banners and its rankings.
 */
data class ActLevelBean(
    val bannerList: List<BannerBean>? = null,
    val rankingList: List<RankingBean>? = null
)
