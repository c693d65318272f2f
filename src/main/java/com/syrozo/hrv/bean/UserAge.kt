/*
 * Age-bracket codes 1 to 4, held as constants on an interface companion.
 */
package com.syrozo.hrv.bean

interface UserAge {
    companion object {
        const val USER_AGE_0_29 = 1
        const val USER_AGE_30_39 = 2
        const val USER_AGE_40_49 = 3
        const val USER_AGE_50_OVER = 4
    }
}
