// Stands in for the Net library's transfer progress (com.drake.net.component.Progress).
package com.drake.net.component

class Progress(var currentByteCount: Long = 0, var totalByteCount: Long = -1, var finish: Boolean = false) {
    /** Percent done, 0..100. */
    fun progress(): Int = when {
        finish -> 100
        totalByteCount <= 0 -> 0
        else -> (currentByteCount * 100 / totalByteCount).toInt()
    }
}
