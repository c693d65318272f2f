package com.syrozo.hrv.bean

/**
 * A banner: its image and the page it opens.
 */
data class BannerBean(
    val banner: String = "",
    val value: String = ""
)
