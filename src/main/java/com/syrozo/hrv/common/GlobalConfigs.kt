package com.syrozo.hrv.common

import java.util.concurrent.ConcurrentHashMap

/**
 * Values shared across the app for this process, such as the last battery level read.
 */
object GlobalConfigs {
    private val configs = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        configs[key] = value
    }
}
