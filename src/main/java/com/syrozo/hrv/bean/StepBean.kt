/*
 * Immutable pairing of a time value with a step count.
 */
package com.syrozo.hrv.bean

data class StepBean(val time: Long, val stepCount: Int)
