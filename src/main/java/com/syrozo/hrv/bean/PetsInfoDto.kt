/*
 * Immutable pet profile with no defaults; unlike PetsInfoDtoBean, todayGrowths here is a String
 * rather than an Int.
 */
package com.syrozo.hrv.bean

data class PetsInfoDto(
    val avatar: String,
    val currentGrowths: Int,
    val currentLevel: Int,
    val nextGrowths: Int,
    val noteText: String,
    val petsAvatar: String,
    val petsName: String,
    val todayGrowths: String
)
