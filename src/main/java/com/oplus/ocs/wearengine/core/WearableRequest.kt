/*
 * Wraps one remote call as a request with a process-wide id and a task that later receives its
 * result. execute() runs the call and keeps its result. complete() is driven by a later callback
 * and turns success into that stored result and failure into failFunction's result. Because the
 * callback can arrive before execute() returns, the two meet under synchronized(this).
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates
import kotlin.LazyThreadSafetyMode

internal class WearableRequest<R : Result>(
    private val executeFunction: (Context, Int) -> R,
    private val failFunction: (Int, Status) -> R,
    private val isRetryable: Boolean,
    private val timeout: Long,
) {

    /**
     * Ids come from one shared counter starting at 1 and are fixed on first read; equals and
     * hashCode use only this id.
     */
    val requestId: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { counter.incrementAndGet() }
    private var resultReal: R by Delegates.notNull()
    private var executed = false
    private var earlySuccess = false
    var task: TaskImpl<R> = TaskImpl()
        private set

    fun isRetryable(): Boolean = isRetryable

    fun getTimeout(): Long = timeout

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes, so a subclass instance never equals a WearableRequest.
        if (other?.javaClass != WearableRequest::class.java) {
            return false
        }
        return requestId == (other as WearableRequest<*>).requestId
    }

    override fun hashCode(): Int {
        return requestId.hashCode()
    }

    fun execute(context: Context): R {
        val result = try {
            executeFunction.invoke(context, requestId)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "execute, Exception $e")
            // An exception from executeFunction becomes a failure result with Status(8) and its
            // message.
            failFunction.invoke(requestId, Status(8, e.message))
        }
        // A success callback that arrived before execute returned is applied now.
        val early = synchronized(this) { resultReal = result; executed = true; earlySuccess }
        if (early) succeed(result)
        return result
    }

    fun fail(status: Status) {
        task.setResult(failFunction.invoke(requestId, status))
    }

    fun succeed(result: R) {
        task.setResult(result)
    }

    /**
     * Example: a success callback arrives first, sets earlySuccess and returns; execute() then
     * stores the result and calls succeed(result) itself.
     */
    fun complete(status: Status) {
        if (status.isSuccess) {
            // A callback before execute has returned waits for its result.
            synchronized(this) { if (!executed) { earlySuccess = true; return } }
            succeed(resultReal)
        } else {
            fail(status)
        }
    }

    companion object {
        private const val TAG = "WearableRequest"

        private val counter = AtomicInteger(0)
    }
}
