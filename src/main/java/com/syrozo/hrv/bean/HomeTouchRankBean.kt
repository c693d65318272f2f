/*
 * Bundles block, member, pet, message and strockInfo data into one value.
 */
package com.syrozo.hrv.bean

data class HomeTouchRankBean(
    val blockList: List<Block>,
    val memberInfo: MemberInfo,
    val petsInfoDto: PetsInfoDto,
    val shortMessageList: List<String>,
    val strockInfo: StrockInfo
)
