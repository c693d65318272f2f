/*
 * Implements the node client by enqueueing a PendingRequest on the NodeManagerProxy for each
 * public call. The execute lambda calls that proxy with the caller's package name. The fail lambda
 * logs the status and returns it, or for getNode returns a NodeParcelable wrapping it. The
 * listener calls also keep local state in step: addListener registers a main-looper-wrapped
 * NodeChangedListenerProxy in NodeListenerManager and attaches the NodeManagerProxy to the shared
 * WearEngineManagerProxy. removeListener undoes both once no local listener remains.
 */
package com.oplus.ocs.wearengine.internal.nodeclient

import android.content.Context
import android.os.Looper
import com.oplus.ocs.base.task.Task
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.WESdk
import com.oplus.ocs.wearengine.bean.NodeParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.CapabilityTaskRunner
import com.oplus.ocs.wearengine.core.LooperListenerWrapper
import com.oplus.ocs.wearengine.core.PermissionManager
import com.oplus.ocs.wearengine.core.WearEngineManagerProxy
import com.oplus.ocs.wearengine.core.PendingRequest
import com.oplus.ocs.wearengine.nodeclient.NodeClient
import com.oplus.ocs.wearengine.nodeclient.NodeResult
import java.util.concurrent.ExecutorService

class NodeClientImpl(
    context: Context,
    val proxy: NodeManagerProxy
) : NodeClient(), CapabilityTaskRunner {

    /**
     * The same object as proxy, seen through its PermissionManager type to reach enqueue.
     */
    val taskManager: PermissionManager<*>
        get() = proxy

    /**
     * Arguments left out at the call sites take the defaults declared on CapabilityTaskRunner;
     * getNode passes isFromBinder=false explicitly.
     */
    override fun <T> enqueueTask(
        execute: (Context, Int) -> Any,
        fail: (Int, Status) -> Any,
        isFromBinder: Boolean,
        timeout: Long,
        callbackPool: ExecutorService?
    ): TaskImpl<T> {
        return taskManager.enqueue(
            PendingRequest(
                execute,
                fail,
                isFromBinder,
                timeout
            ), callbackPool
        )
    }

    override fun addListener(onNodeChangedListener: OnNodeChangedListener): Task<Status> {
        CapabilityLogger.debug("NodeClientImpl", "addListener")
        // This local shadows the proxy property, so below this.proxy means the NodeManagerProxy.
        val proxy = NodeChangedListenerProxy(onNodeChangedListener)
        NodeListenerManager.addListener(LooperListenerWrapper(Looper.getMainLooper(), proxy))
        // Lazily create the shared manager proxy before registering this client's proxy
        val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
            // The second check under the lock makes a thread that lost the race use the stored
            // instance instead of building another.
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                WearEngineManagerProxy.setInstance(it)
            }
        }
        manager.addProxy(this.proxy)
        // The local registration above happens synchronously; the remote one is handed to the task
        // queue.
        return enqueueTask({ context, _ ->
            this.proxy.addListener(context.packageName)
        }, { _, status: Status ->
            CapabilityLogger.error(
                "NodeClientImpl", "addListener() createFailedResult, " + "status=" + status.statusMessage
            )
            status
        })
    }

    override fun getNode(): Task<NodeResult> {
        return enqueueTask({ context, _ ->
            proxy.getNode(context.packageName)
        }, { _, result: Status ->
            CapabilityLogger.error(
                "NodeClientImpl", "getNode() createFailedResult, " + "status=" + result.statusMessage
            )
            // A failure still yields a NodeParcelable, built around the failing status.
            NodeParcelable(result)
        }, false)
    }

    override fun removeListener(onNodeChangedListener: OnNodeChangedListener): Task<Status> {
        CapabilityLogger.debug(
            "NodeClientImpl", "removeListener"
        )
        // A fresh NodeChangedListenerProxy is built here instead of reusing the one from
        // addListener; its equality depends only on the wrapped listener.
        NodeListenerManager.removeListener(
            LooperListenerWrapper(
                Looper.getMainLooper(), NodeChangedListenerProxy(
                    onNodeChangedListener
                )
            )
        )
        // The manager link is dropped synchronously as soon as the local set empties, before the
        // remote removal is enqueued.
        if (NodeListenerManager.isEmpty()) {
            CapabilityLogger.info(
                "NodeClientImpl", "removeListener removeClientProxy"
            )
            val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
                WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                    WearEngineManagerProxy.setInstance(it)
                }
            }
            manager.removeProxy(proxy)
        }
        // The remote removal is enqueued on every call but only made once no local listener remains.
        return enqueueTask({ context, _ ->
            if (NodeListenerManager.isEmpty()) proxy.removeListener(context.packageName) else Status.SUCCESS
        }, { _, status: Status ->
            CapabilityLogger.error(
                "NodeClientImpl", "removeListener() createFailedResult, " + "status=" + status.statusMessage
            )
            status
        })
    }
}
