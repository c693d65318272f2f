/*
 * Proxy for an INodeManager binder that works like the capability proxy: each call checks the
 * inherited manager status, forwards to getService inside a try, and maps exceptions to Status(8).
 * One INodeListener stub receives peer connect and disconnect events. notifyNodeChanged turns each
 * of these events into a non-null NodeParcelable before passing it to
 * NodeListenerManager.dispatch.
 */
package com.oplus.ocs.wearengine.internal.nodeclient

import android.content.Context
import android.os.IBinder
import com.oplus.ocs.wearengine.aidl.INodeListener
import com.oplus.ocs.wearengine.aidl.INodeManager
import com.oplus.ocs.wearengine.bean.NodeParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.PermissionManager

class NodeManagerProxy(context: Context) :
    PermissionManager<INodeManager>(context, 1, "NodeManagerProxy"), INodeManager {

    /**
     * Singleton built with the same double-checked locking, holding only the application context.
     */
    companion object {
        @Volatile
        private var instance: NodeManagerProxy? = null

        @JvmStatic
        fun getInstance(context: Context): NodeManagerProxy {
            return instance ?: synchronized(this) {
                instance ?: NodeManagerProxy(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Single stub for this app; the one-argument addListener and removeListener both use it, so
     * they add and remove the same registration.
     */
    private val nodeListener = object : INodeListener.Stub() {
        override fun onPeerConnected(node: NodeParcelable?) {
            CapabilityLogger.info(TAG, "onPeerConnected()")
            notifyNodeChanged(true, node)
        }

        override fun onPeerDisconnected(node: NodeParcelable?) {
            CapabilityLogger.info(TAG, "onPeerDisconnected()")
            notifyNodeChanged(false, node)
        }

    }

    override fun addClientListener() {
        CapabilityLogger.info(TAG, "addClientListener")
        addListener(context.packageName, nodeListener)
    }

    override fun getManager(iBinder: IBinder?): INodeManager? {
        return INodeManager.Stub.asInterface(iBinder)
    }

    fun addListener(packageName: String?): Status {
        CapabilityLogger.info(TAG, "addListener")
        return addListener(packageName, nodeListener)
    }

    /**
     * Returns the failed checkManagerStatus result untouched, or Status(8) after logging if the
     * remote call throws.
     */
    override fun addListener(packageName: String?, iNodeListener: INodeListener?): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            CapabilityLogger.info(TAG, "addListener to service")
            val service = getService()
            return service?.addListener(packageName, iNodeListener) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "addListener exception, $e")
        }
        return Status(8)
    }

    /**
     * On failure the result is never null: it is a NodeParcelable holding the status-check
     * failure, or Status(8) after an exception.
     */
    override fun getNode(packageName: String?): NodeParcelable {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return NodeParcelable(isSuccess)
        }
        try {
            val service = getService()
            return service?.getNode(packageName) ?: NodeParcelable(Status.SUCCESS)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "removeListener exception, $e")
        }
        return NodeParcelable(Status(8))
    }

    fun removeListener(packageName: String?): Status {
        return removeListener(packageName, nodeListener)
    }

    override fun removeListener(
        packageName: String?,
        iNodeListener: INodeListener?
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.removeListener(packageName, iNodeListener) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "removeListener exception, $e")
        }
        return Status(8)
    }

    /**
     * Always gives dispatch a non-null node. Example: onPeerConnected(null) re-registers
     * nodeListener and asks getNode for the current node, while onPeerDisconnected(null) yields
     * NodeParcelable(Status(6)) with no service call.
     */
    fun notifyNodeChanged(isConnected: Boolean, nodeParcelable: NodeParcelable?) {
        val node = if (isConnected) {
            nodeParcelable
                ?: try {
                    CapabilityLogger.info(
                        TAG, "node is $isConnected, nodeParcelable is null"
                    )
                    addListener(context.packageName, nodeListener)
                    getNode(context.packageName)
                } catch (e: Exception) {
                    // An exception during that recovery becomes a node whose Status(6) carries the
                    // exception message.
                    NodeParcelable(Status(6, e.message))
                }
        } else
            nodeParcelable ?: NodeParcelable(Status(6))
        NodeListenerManager.dispatch(node, true);
    }
}
