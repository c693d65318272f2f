package com.oplus.ocs.wearengine.common.utils

import java.util.concurrent.Executors

/**
 * The SDK's pool for work that may block, such as the first call that binds the health service.
 */
object WESDKThreadPool {

    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun _execute(block: () -> Unit) {
        executor.execute(block)
    }
}
