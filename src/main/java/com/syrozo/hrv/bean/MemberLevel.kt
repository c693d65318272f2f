/*
 * Maps each member tier code string to a display name, from default to diamond.
 */
package com.syrozo.hrv.bean

enum class MemberLevel(
    val code: String,
    val description: String
) {
    MEMBER_TYPE_LEVEL_DEFAULT("default","普通会员"),
    MEMBER_TYPE_LEVEL_PLATINUM("platinum","白金会员"),
    MEMBER_TYPE_LEVEL_BLACKGOLD("blackgold","黑金会员"),
    MEMBER_TYPE_LEVEL_DIAMOND("diamond","钻石会员")
}
