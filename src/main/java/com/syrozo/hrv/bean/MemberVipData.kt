/*
 * Bundles one MemberInfo with a list of banners into a single immutable value.
 */
package com.syrozo.hrv.bean

data class MemberVipData(
    val memberMessageInfo: MemberInfo,
    val bannerList: List<BannerBean>)
