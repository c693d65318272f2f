/*
 * Wraps one nullable UserInfoDto, so callers must handle its absence.
 */
package com.syrozo.hrv.bean

data class UserInfo(
    val userInfo: UserInfoDto?
)
