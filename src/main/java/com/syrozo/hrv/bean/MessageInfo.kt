/*
 * Holds one message's text, timing and type fields as plain strings, plus a read flag.
 */
package com.syrozo.hrv.bean

/**
 * Every property has a default of an empty string or false, so a MessageInfo can be built with no
 * arguments.
 */
data class MessageInfo(
    val avatar       : String  = "",
    val content1     : String  = "",
    val content2     : String  = "",
    val content3     : String  = "",
    val createTime   : String  = "",
    val endTime      : String  = "",
    val keyWords     : String  = "",
    val messageId    : String  = "",
    val readOrNot    : Boolean = false,
    val startTime    : String  = "",
    val subTitle     : String  = "",
    val subType      : String  = "",
    val title        : String  = "",
    val type         : String = ""
)
