/*
 * Parcelable wrapper holding a mutable list of thought-chain question entries.
 */
package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThoughtChainData(
    val thoughtChainList: MutableList<ThoughtChainBean>
) : Parcelable
