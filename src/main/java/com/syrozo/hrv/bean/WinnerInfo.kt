/*
 * Holds one winner's user id, name, avatar and win text, each optional and null by default.
 */
package com.syrozo.hrv.bean

data class WinnerInfo(
    val uid: String? = null,
    val winText: String? = null,
    val avatar: String? = null,
    val userName: String? = null,
)
