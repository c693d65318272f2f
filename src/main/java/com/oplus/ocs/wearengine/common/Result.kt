package com.oplus.ocs.wearengine.common

/**
 * Every task result of the wear engine carries the status of its call.
 */
interface Result {
    val status: Status
}
