/*
 * Moves queue elements into a collection up to a limit, and smooths a float list with a fresh
 * Kalman filter on each call.
 */
package com.syrozo.hrv.utils.ext

import java.util.concurrent.ConcurrentLinkedQueue

fun <E> ConcurrentLinkedQueue<E>.drainTo(
    destination: MutableCollection<in E>,
    maxElements: Int = Int.MAX_VALUE
): Int {
    require(destination != this) { "目标集合不能与源集合相同" }

    var drained = 0
    while (drained < maxElements) {
        // poll yields null once the queue is empty, which ends the drain early.
        val item = poll() ?: break
        destination.add(item)
        drained++
    }
    return drained
}

fun List<Float>.smoothWithKalman(): List<Float> {
    val filter = KalmanFilter1D()
    return map { filter.update(it) }
}
