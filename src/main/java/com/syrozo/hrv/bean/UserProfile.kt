/*
 * Keys naming each profile field that UserInfoDto.update can set.
 */
package com.syrozo.hrv.bean

enum class UserProfile {
    NICKNAME,
    BIRTHDATE,
    GENDER,
    HEIGHT,
    WEIGHT,
    WAISTLINE,
    AVATAR
}
