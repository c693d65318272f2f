package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Pairs one content entry with its list of follow-up chain items.
 */
@Parcelize
data class ThoughtChainHrvBean(
    val thoughtChain: ThoughtChainContentBean,
    val thoughtChainList: MutableList<ThoughtChainBean>
) : Parcelable
