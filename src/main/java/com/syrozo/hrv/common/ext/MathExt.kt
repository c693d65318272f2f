/*
 * Rounds a Float to the nearest whole number and returns it as a Float.
 */
package com.syrozo.hrv.common.ext

import kotlin.math.roundToInt

/**
 * Goes through Int, so 2.5f gives 3.0f and -2.5f gives -2.0f, values beyond the Int range clamp to
 * its limits, and NaN throws.
 */
fun Float.roundToFloat(): Float {
    return this.roundToInt().toFloat()
}
