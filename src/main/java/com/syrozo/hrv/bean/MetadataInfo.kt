/*
 * Holds metadata strings that all default to empty, except platform, which defaults to "android".
 */
package com.syrozo.hrv.bean

data class MetadataInfo(

    val from: String = "",
    val platform: String = "android",
    val sources: String = "",
    val unit: String = "",
    val version: String = ""

)
