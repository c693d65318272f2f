/*
 * Holds max, min, median and std, each a label paired with a float, and prints them one per line.
 */
package com.syrozo.hrv.bluetoothring.manager

data class Stats(val max: Pair<String, Float>,
                 val min: Pair<String, Float>,
                 val median: Pair<String, Float>,
                 val std: Pair<String, Float>) {
    override fun toString(): String {
        return "max: $max\nmin: $min\nmedian: $median\nstd: $std"
    }
}
