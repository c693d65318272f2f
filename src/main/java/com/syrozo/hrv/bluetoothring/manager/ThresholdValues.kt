/*
 * Groups seven Int values, named like the stress status texts, into one data class with value
 * equality.
 */
package com.syrozo.hrv.bluetoothring.manager

data class ThresholdValues(
    val overLimitValue: Int,
    val feelFreshValue: Int,
    val carefreeContentValue: Int,
    val walkingLeisurelyCourtyardValue: Int,
    val clearValue: Int,
    val slightlyStrugglingValue: Int,
    val exhaustedExhaustedValue: Int
)
