package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.common.Status

/**
 * This starts each failure log line. Callers append the status message and request details to the
 * returned builder.
 */
internal object StatusLogBuilder {
    // status is only checked for null; the builder starts with the given message
    fun createLogBuilder(status: Status, paramName: String, message: String): StringBuilder {
        return java.lang.StringBuilder(message)
    }
}
