/*
 * Lists the membership tiers; each pairs a short code string with a Chinese display label.
 */
package com.syrozo.hrv.bean

enum class MemberType(val code:String, val description:String) {
    MEMBER_TYPE_DEFAULT("default","免费用户"),
    MEMBER_TYPE_MONTHLY("monthly","月度会员"),
    MEMBER_TYPE_QUARTERLY("quarterly","季度会员"),
    MEMBER_TYPE_YEARLY("yearly","年度会员"),
    MEMBER_TYPE_LIFELY("lifely","终身会员"),
    ;
}
