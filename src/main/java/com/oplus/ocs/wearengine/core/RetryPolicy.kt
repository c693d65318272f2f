package com.oplus.ocs.wearengine.core

import kotlin.math.min

/**
 * Backoff between attempts to bind the health service: 1 s, doubling each time, at most 64 s.
 */
internal class RetryPolicy {

    private var attempt = 0

    @Synchronized
    fun nextDelay(): Long {
        val delay = 1000L shl min(attempt, 6)
        attempt++
        return delay
    }

    @Synchronized
    fun reset() {
        attempt = 0
    }
}
