/*
 * Integer constants that tell a click measurement apart from a mindful measurement selection.
 */
package com.syrozo.hrv.bean

interface SelectMeasure {
    companion object{
        const val CLICK_MEASURE=0x0
        const val MINDFUL_MEASURE=0x01
    }
}
