/*
 * Holds one recovery record for a device and date, and turns its raw values into Rating tips. The
 * sleep heart rate and HRV tips compare against transient threshold pairs that default to zero, so
 * they must be set before those tips are read.
 */
package com.syrozo.hrv.database.bean

import com.syrozo.hrv.bean.Rating
import java.util.Date

data class SyroZoRecoveryBean(
    var id: Long = 0L,
    var mac: String = "",
    @Transient var date: Date = Date(),
    var dateStr: String= "",
    var deviceType: Int = 0,
    var uniqueKey: String= "",
    var recovery: Double = 0.0,
    var hrvRMSSD: Double = 0.0,
    var hrvMean: Double = 0.0,
    var hrvStdDev: Double = 0.0,
    var sleepRate: Double = 0.0,
    var sleepRateMean: Double = 0.0,
    var sleepRateStdDev: Double = 0.0,
    var bloodOxygen: Double = 0.0,
    var sleepPerformance:Double= 0.0,
    @Transient var sleepHRVThresholds:Pair<Double,Double> = Pair(0.0,0.0),
    @Transient var sleepRateThresholds:Pair<Double,Double> = Pair(0.0,0.0),
) {

        /**
         * Joins mac and dateStr with a hyphen, so both must be set first; "AA" and "X" give
         * "AA-X".
         */
        fun generateUniqueKey():String{
            return "$mac-$dateStr"
        }

    val sleepHeartRateTip:Rating
        get() = when {
            // A lower sleep rate rates better, and a value equal to either bound is GOOD.
            this.sleepRate < sleepRateThresholds.first -> Rating.EXCELLENT
            this.sleepRate > sleepRateThresholds.second -> Rating.POOR
            else -> Rating.GOOD
        }

    val sleepHRVTip:Rating
        get() = when{
            // Reversed from sleep rate: a higher RMSSD rates better.
            this.hrvRMSSD < sleepHRVThresholds.first ->Rating.POOR
            this.hrvRMSSD > sleepHRVThresholds.second -> Rating.EXCELLENT
            else -> Rating.GOOD
        }

    val bloodOxygenTip:Rating
        get() = when{
            // Both bounds are inclusive here, so 89.0 is POOR and 95.0 is EXCELLENT.
            this.bloodOxygen <= 89.0 -> Rating.POOR
            this.bloodOxygen >= 95.0 -> Rating.EXCELLENT
            else -> Rating.GOOD
        }

    val sleepPerformanceTip:Rating
        get() = when{
            // Exact bounds are GOOD, so 0.85 is GOOD and 0.86 is EXCELLENT.
            this.sleepPerformance < 0.70 -> Rating.POOR
            this.sleepPerformance > 0.85 ->Rating.EXCELLENT
            else -> Rating.GOOD
        }
}
