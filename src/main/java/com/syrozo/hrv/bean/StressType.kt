/*
 * Tags a stress reading by its source, each with a fixed integer code.
 */
package com.syrozo.hrv.bean

enum class StressType(val type: Int) {
    HEART_RATE(0),

    HRV(1)
}
