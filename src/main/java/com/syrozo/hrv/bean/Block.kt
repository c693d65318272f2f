/*
 * Immutable value holder whose fields all default to empty strings or zero.
 */
package com.syrozo.hrv.bean

data class Block(
    val bgImage: String = "",
    val code: String = "",
    val id: Int = 0,
    val name: String = "",
    val open: String = "",
    val sort: Int = 0,
    val value: String = ""
)
