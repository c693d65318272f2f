/*
 * Groups timestamps, float pairs, an average, an upper limit and a good flag, all starting empty,
 * zero or false.
 */
package com.syrozo.hrv.bean

data class SleepNeedBean(
    var times: MutableList<Long> = mutableListOf(),
    var entries: MutableList<Pair<Float, Float>> = mutableListOf(),
    var avgValue: Float = 0f,
    var upperLimit: Float = 0f,
    var isGood: Boolean = false,
    var currentTime: Float = 0f
)
