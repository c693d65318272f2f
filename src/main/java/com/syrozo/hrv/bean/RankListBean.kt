/*
 * Parcelable holder for an optional list of RankingJoinerListBean entries.
 */
package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the constructor property.
 */
@Parcelize
data class RankListBean(
    val rankingJoinerList:List<RankingJoinerListBean>?=null
): Parcelable
