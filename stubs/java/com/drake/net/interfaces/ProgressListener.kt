// Stands in for the Net library's progress callback (com.drake.net.interfaces.ProgressListener).
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    private var lastPercent = -1

    abstract fun onProgress(p: Progress)

    /** Passes the progress on when the percentage moved or the transfer finished. */
    fun update(p: Progress) {
        val percent = p.progress()
        if (percent != lastPercent || p.finish) {
            lastPercent = percent
            onProgress(p)
        }
    }
}
