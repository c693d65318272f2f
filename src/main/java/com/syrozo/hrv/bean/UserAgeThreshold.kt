/*
 * Eight named integer thresholds from 134 to 179, each name ending in its own value; the interface
 * has no members besides this companion.
 */
package com.syrozo.hrv.bean

interface UserAgeThreshold {

    companion object {

        /**
         * Values rise in declaration order, so 134 is the lowest and 179 the highest.
         */
        const val USER_THRESHOLD_134 = 134

        const val USER_THRESHOLD_137 = 137

        const val USER_THRESHOLD_141 = 141

        const val USER_THRESHOLD_142 = 142

        const val USER_THRESHOLD_150 = 150

        const val USER_THRESHOLD_165 = 165

        const val USER_THRESHOLD_169 = 169

        const val USER_THRESHOLD_179 = 179

    }

}
