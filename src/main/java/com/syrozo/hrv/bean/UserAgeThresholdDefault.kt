/*
 * Age-dependent default values, with every group giving one value per bracket: 0_29, 30_39, 40_49
 * and 50_OVER, matching the four UserAge codes. In every group except the threshold pairs, the
 * value falls as the bracket rises, by a fixed step within the group.
 */
package com.syrozo.hrv.bean

interface UserAgeThresholdDefault {

    companion object {

        /**
         * Falls by 2 per bracket: 65, 63, 61, 59.
         */
        const val CAREFREE_CONTENT_DEFAULT_0_29_65 = 65

        const val CAREFREE_CONTENT_DEFAULT_30_39_63 = 63

        const val CAREFREE_CONTENT_DEFAULT_40_49_61 = 61

        const val CAREFREE_CONTENT_DEFAULT_50_OVER_59 = 59

        const val CLEAN_DEFAULT_0_29_33 = 33

        const val CLEAN_DEFAULT_30_39_31 = 31

        const val CLEAN_DEFAULT_40_49_29 = 29

        const val CLEAN_DEFAULT_50_OVER_27 = 27

        /**
         * Falls by 1 per bracket: 9, 8, 7, 6.
         */
        const val EXHAUSTED_EXHAUSTED_DEFAULT_0_29_9 = 9

        const val EXHAUSTED_EXHAUSTED_DEFAULT_30_39_8 = 8

        const val EXHAUSTED_EXHAUSTED_DEFAULT_40_49_7 = 7

        const val EXHAUSTED_EXHAUSTED_DEFAULT_50_OVER_6 = 6

        /**
         * Falls by 10 per bracket: 120, 110, 100, 90.
         */
        const val FEEL_FRESH_DEFAULT_0_29_120 = 120

        const val FEEL_FRESH_DEFAULT_30_39_110 = 110

        const val FEEL_FRESH_DEFAULT_40_49_100 = 100

        const val FEEL_FRESH_DEFAULT_50_OVER_90 = 90

        const val SLIGHTLY_STRUGGLING_DEFAULT_0_29_23 = 23

        const val SLIGHTLY_STRUGGLING_DEFAULT_30_39_21 = 21

        const val SLIGHTLY_STRUGGLING_DEFAULT_40_49_19 = 19

        const val SLIGHTLY_STRUGGLING_DEFAULT_50_OVER_17 = 17

        /**
         * Each bracket has two threshold defaults, and each one is one below a UserAgeThreshold
         * constant; for example, 168 is 169 minus 1.
         */
        const val USER_THRESHOLD_DEFAULT_0_29_168 = 168

        const val USER_THRESHOLD_DEFAULT_0_29_178 = 178

        const val USER_THRESHOLD_DEFAULT_30_39_149 = 149

        const val USER_THRESHOLD_DEFAULT_30_39_164 = 164

        const val USER_THRESHOLD_DEFAULT_40_49_140 = 140

        const val USER_THRESHOLD_DEFAULT_40_49_141 = 141

        /**
         * The value is 133, not the trailing number in the name; 107 likewise holds 136. Read
         * these values from the constants, not from their names.
         */
        const val USER_THRESHOLD_DEFAULT_50_OVER_140 = 133

        const val USER_THRESHOLD_DEFAULT_50_OVER_141 = 136

        const val WALK_LEISURELY_COURTYARD_DEFAULT_0_29_44 = 44

        const val WALK_LEISURELY_COURTYARD_DEFAULT_30_39_42 = 42

        const val WALK_LEISURELY_COURTYARD_DEFAULT_40_49_40 = 40

        const val WALK_LEISURELY_COURTYARD_DEFAULT_50_OVER_38 = 38

    }

}
