/*
 * Identifies a ranking activity by its name, peroid text and rankId.
 */
package com.syrozo.hrv.bean

data class RankingPrizeInfo(
    val activityName: String,
    val peroid: String,
    val rankId: String
)
