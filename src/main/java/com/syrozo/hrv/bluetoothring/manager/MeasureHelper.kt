/*
 * Computes RMSSD and SDNN from a list of RR intervals and returns them as a pair with RMSSD first.
 * Fewer than two intervals yield a pair of zeros.
 */
package com.syrozo.hrv.bluetoothring.manager

import kotlin.math.sqrt

object MeasureHelper {
    fun calculateRMSSDAndSDNNByRRI(rrIntervals: List<Int>): Pair< Double, Double> {
        if (rrIntervals.size < 2) return 0.0 to 0.0

        // Mean of the RR intervals; SDNN is measured from it.
        val rriAvg = rrIntervals.sum().toDouble() / rrIntervals.size
        val sd = rrIntervals.sumOf { ((it - rriAvg) * (it - rriAvg)).toDouble() }
        val sdnn = sqrt(sd / (rrIntervals.size - 1))
        var rmssd = 0.0
        for (i in 0 until rrIntervals.size - 1) {
            rmssd += ((rrIntervals[i] - rrIntervals[i + 1]) * (rrIntervals[i] - rrIntervals[i + 1])).toDouble()
        }
        // Divides by size - 1, which is the number of successive differences.
        rmssd = sqrt(rmssd / (rrIntervals.size - 1))
        return rmssd to sdnn
    }

}
