/*
 * A prize winner entry: who won, and the text shown for the win.
 */
package com.syrozo.hrv.bean

data class RankingPrize(
    val avatar: String,
    val uid: Int,
    val userName: String,
    val winText: String
)
