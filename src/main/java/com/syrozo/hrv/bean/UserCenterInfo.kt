/*
 * Mutable holder for user-centre links plus optional member, watch and widget data; the strings
 * default to empty and the nested parts to null.
 */
package com.syrozo.hrv.bean

data class UserCenterInfo(
    var bloggerUrl: String = "",
    var fqaUrl: String = "",
    var memberInfo: MemberInfo? = null,
    var privacyUrl: String = "",
    var protocolUrl: String = "",
    var redBookUrl: String = "",
    var reviewUrl: String = "",
    var watchInfo: List<WatchInfo>? = null,
    var weBlogUrl: String = "",
    var wechatUrl: String = "",
    var widgetsInfo: List<WidgetsInfo>? = null,
    var wikiUrl: String = ""
)
