/*
 * Thin wrapper over android.util.Log at three levels. Each call prefixes the caller's tag, so
 * every SDK line can be filtered together.
 */
package com.oplus.ocs.wearengine.core

import android.util.Log

/**
 * The SDK's log, under the "WearEngine" prefix.
 */
object CapabilityLogger {

    private const val PREFIX = "WearEngine-"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }
}
