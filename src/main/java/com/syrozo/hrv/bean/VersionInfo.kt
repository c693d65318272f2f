/*
 * Release data: channel, content text, download URL, version string and an Int forceUpdate flag.
 */
package com.syrozo.hrv.bean

data class VersionInfo(
    val channel: String,
    val content: String,
    val downloadUrl: String,
    val forceUpdate: Int,
    val version: String
)
