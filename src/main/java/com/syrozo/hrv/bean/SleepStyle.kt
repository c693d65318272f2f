/*
 * Names three sleep styles, each carrying an integer value from 1 to 3.
 */
package com.syrozo.hrv.bean

enum class SleepStyle(val value: Int) {
    LONG_SLEEP(1),
    RESTING(2),
    SHORT_SLEEP(3)
}
