/*
 * Integer codes for a user's sex, held as constants in a companion object.
 */
package com.syrozo.hrv.bean

interface UserSex {
    companion object {
        const val USER_SEX_OTHER = 0
        const val USER_SEX_MALE = 1
        const val USER_SEX_FEMALE = 2
    }
}
