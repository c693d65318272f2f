/*
 * Wraps one required, non-null RankingDetailBean in the rankingDetail property.
 */
package com.syrozo.hrv.bean

data class RankDetailBean(
    val rankingDetail: RankingDetailBean
    )
