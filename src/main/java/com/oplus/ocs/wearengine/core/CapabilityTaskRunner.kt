/*
 * Declares the single queueing entry point that CapabilityClientImpl uses for every capability
 * request.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.common.Status
import java.util.concurrent.ExecutorService

interface CapabilityTaskRunner {
    /**
     * By default, awake is false, timeout is 15000L and executor is null.
     */
    fun <T> enqueueTask(execute: Function2<Context, Int, Any>, fail:Function2<Int, Status, Any>, awake:Boolean = false, timeout:Long = 15000L, executor:ExecutorService? = null):TaskImpl<T>
}
