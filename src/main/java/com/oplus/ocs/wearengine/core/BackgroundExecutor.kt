/*
 * Runs blocks on one shared thread pool whose threads are named with a rising counter. The pool is
 * built once in the init block and sized from the processor count. Each execute call wraps the
 * block in a Runnable and hands it to that pool.
 */
package com.oplus.ocs.wearengine.core

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

internal object BackgroundExecutor {

    private val threadCounter = AtomicInteger(0)
    private val executor: ThreadPoolExecutor

    private fun newThread(runnable: Runnable) =
        Thread(runnable, "WES-B #${threadCounter.incrementAndGet()}")

    private inline fun runBlock(block: () -> Unit) {
        block()
    }

    @JvmStatic
    fun execute(block: () -> Unit) {
        executor.execute {
            runBlock(block)
        }
    }

    init {
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        // For example, 8 processors give max(2, min(7, 4)) = 4 core threads, and 2 processors give
        // max(2, min(1, 4)) = 2.
        val corePoolSize = max(2, min(availableProcessors - 1, 4))
        // For example, 8 processors give 8 * 2 + 1 = 17.
        val maxPoolSize = availableProcessors * 2 + 1
        val keepAliveTime = 30L
        val threadFactory = ThreadFactory { newThread(it) }
        val workQueue = LinkedBlockingDeque<Runnable>()
        executor = ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            ThreadPoolExecutor.CallerRunsPolicy()
        )
        // Core threads also stop after 30 idle seconds, so an idle pool can shrink to no threads.
        executor.allowCoreThreadTimeOut(true)
    }

}
