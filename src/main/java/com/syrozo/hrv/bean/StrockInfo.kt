/*
 * Holds avatar strings and a total count that is stored separately from the list.
 */
package com.syrozo.hrv.bean

data class StrockInfo(
    val avatarList: List<String>,
    val total: Int
)
