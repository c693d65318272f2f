package com.syrozo.hrv.bean

/**
 * Mutable text fields plus an integer status, defaulting to empty strings and zero.
 */
data class LevelRightBean(
    var color: String = "",
    var bgImg: String = "",
    var title: String = "",
    var content: String = "",
    var status: Int = 0)
