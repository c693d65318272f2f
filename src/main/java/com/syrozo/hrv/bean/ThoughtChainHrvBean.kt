package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Pairs one content entry with its list of follow-up chain items. The no-argument form is the
 * empty answer given when a request fails.
 */
@Parcelize
data class ThoughtChainHrvBean(
    val thoughtChain: ThoughtChainContentBean? = null,
    val thoughtChainList: MutableList<ThoughtChainBean> = mutableListOf()
) : Parcelable
