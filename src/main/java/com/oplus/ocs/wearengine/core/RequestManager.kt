/*
 * Dispatches wearable requests over a shared proxy connection and tracks the ones waiting for
 * callbacks. sendRequest hands each request to an executor. There the proxy is connected and the
 * request is run with the context. It then either finishes at once or, if retryable, stays in
 * pendingRequests under its request id. notifyStatus and notifyResult later remove that entry and
 * finish its task. A handler on its own thread receives messages whose what is a request id for
 * timeouts, while what 0 starts a reconnect on the background pool.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.WESdk
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

class RequestManager(private val context: Context) {

    /**
     * Written from executor threads and the handler thread, hence concurrent. Whichever path
     * removes an entry first (callback, timeout or failure) is the one that finishes it.
     */
    private val pendingRequests = ConcurrentHashMap<Int, WearableRequest<*>>()
    private val handler: Handler

    companion object {
        /**
         * Volatile so an instance set on one thread is seen by others. getInstance returns null
         * until setInstance is called.
         */
        @Volatile
        private var instance: RequestManager? = null

        fun getInstance(): RequestManager? {
            return instance
        }

        fun setInstance(requestManager: RequestManager) {
            instance = requestManager
        }

        @JvmStatic
        fun reconnect(requestManager: RequestManager) {
            // Double-checked creation: a quick read first, then a locked re-check, so racing
            // threads create and store only one proxy.
            val proxy = WearEngineManagerProxy.getInstance() ?: synchronized(
                WearEngineManagerProxy::class.java
            ) {
                WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext())
                    .also {
                        WearEngineManagerProxy.setInstance(it)
                    }
            }
            proxy.connect()
        }

        private fun <R : Result> RequestManager.executeRequest(request: WearableRequest<R>) {
            processRequest(request)
        }

        private fun <R : Result> RequestManager.dispatchRequest(request: WearableRequest<R>) {
            processRequest(request)
        }

        /**
         * Request ids must not be 0, or their timeout message would be read as a reconnect.
         * Returning false also lets the Handler's own handleMessage run.
         */
        private fun RequestManager.handleMessage(message: Message): Boolean {
            // message.what物理连接相关是0
            if (message.what == 0) {
                // 重连
                CapabilityLogger.info("RequestManager", "start reconnect")
                BackgroundExecutor.execute(ReconnectAction(this))
            } else {
                // message.what连接相关是requestId，此时请求超时
                val request = pendingRequests.remove(message.what)
                // A null request means it was already finished by a callback or a failure, so the
                // timeout is ignored.
                request?.complete(Status(3015))
            }
            return false
        }
    }

    init {
        val thread = HandlerThread("RequestManager").apply {
            start()
        }
        // Timeout and reconnect messages run on this dedicated looper thread, not on the caller's
        // thread.
        handler = Handler(thread.looper) { handleMessage(it) }
    }

    internal fun <R : Result> sendRequest(request: WearableRequest<R>, service: ExecutorService?): TaskImpl<R> {
        if (service == null) {
            // 默认BackgroundExecutor
            BackgroundExecutor.execute {
                dispatchRequest(request)
            }
        } else {
            // 指定业务线程池
            service.execute {
                executeRequest(request)
            }
        }
        // Returned at once, while the task finishes later on the executor or in a callback.
        return request.task
    }

    fun notifyStatus(requestId: Int, status: Status) {
        CapabilityLogger.info("RequestManager", "notifyStatus requestId=$requestId status=$status")
        // 移除超时消息
        handler.removeMessages(requestId)
        val request = pendingRequests.remove(requestId)
        request?.let {
            it.complete(status)
        }
    }

    fun notifyResult(requestId: Int, result: Result) {
        CapabilityLogger.info("RequestManager", "notifyResult requestId=$requestId result=$result")
        // 移除超时消息
        handler.removeMessages(requestId)
        val request = pendingRequests.remove(requestId)
        // The unchecked cast only filters out null, because the result type is not checked at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        (request as? WearableRequest<Result>)?.let {
            it.succeed(result)
        }
    }

    /**
     * For example, a retryable request with timeout 5000 is stored and executed. On success, a
     * message with what equal to its requestId is posted 5000 ms later. If notifyResult arrives
     * first, it removes that message and the entry.
     */
    private fun <R : Result> processRequest(request: WearableRequest<R>) {
        // 连接服务
        val proxy = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext())
                .also {
                    WearEngineManagerProxy.setInstance(it)
                }
        }
        val connectStatus = proxy.connect()
        if (connectStatus.isSuccess) {
            // 连接成功后执行请求
            // Retryable requests are stored before execute so a callback arriving during execute finds them.
            if (request.isRetryable()) pendingRequests[request.requestId] = request
            val result = request.execute(context)
            if (result.status.isSuccess) {
                // A non-retryable request is never stored, so it succeeds right away with the
                // execute result.
                if (!request.isRetryable()) {
                    // 单次Response请求，执行成功
                    request.succeed(result)
                } else {
                    // 多次Response请求，请求记录已存储，等待回调
                    // timeout is in milliseconds; -1L waits with no timeout.
                    if (request.getTimeout() != -1L) handler.sendEmptyMessageDelayed(request.requestId, request.getTimeout())
                }
            } else {
                // 请求失败
                pendingRequests.remove(request.requestId)
                // For a non-retryable request this removal finds nothing, since it was never
                // stored.
                request.fail(result.status)
            }
        } else {
            // 连接失败
            request.fail(connectStatus)
        }
    }

}
