/*
 * Stand-in for the OPPO Health app's wear-engine service (package com.heytap.health, bound with
 * the action com.oplus.ocs.wearengine.phone.SERVICE). It serves the feature managers the SDK asks
 * for (0 capability, 1 node, 2 P2P, 4 permission) and relays between the app and the stand-in
 * Watch: acks and answers come back a moment later, as they would from the watch.
 */
package com.heytap.health

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.oplus.ocs.wearengine.aidl.ICapabilityListener
import com.oplus.ocs.wearengine.aidl.ICapabilityManager
import com.oplus.ocs.wearengine.aidl.IFileTransferListener
import com.oplus.ocs.wearengine.aidl.IMessageListener
import com.oplus.ocs.wearengine.aidl.INodeListener
import com.oplus.ocs.wearengine.aidl.INodeManager
import com.oplus.ocs.wearengine.aidl.IP2pManager
import com.oplus.ocs.wearengine.aidl.IPermissionListener
import com.oplus.ocs.wearengine.aidl.IPermissionManager
import com.oplus.ocs.wearengine.aidl.IWearEngineService
import com.oplus.ocs.wearengine.bean.BatteryInfoParcelable
import com.oplus.ocs.wearengine.bean.BinderParcelable
import com.oplus.ocs.wearengine.bean.DeviceListParcelable
import com.oplus.ocs.wearengine.bean.DeviceModuleParcelable
import com.oplus.ocs.wearengine.bean.FileTransferPackageNameParcelable
import com.oplus.ocs.wearengine.bean.MessageEventParcelable
import com.oplus.ocs.wearengine.bean.NodeParcelable
import com.oplus.ocs.wearengine.bean.PackageInfoParcelable
import com.oplus.ocs.wearengine.bean.PermissionResultParcelable
import com.oplus.ocs.wearengine.bean.SendFileInfoParcelable
import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.permissionclient.PermissionInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class WearEngineService : Service() {

    val watch = Watch()

    /** One callback of each kind per client package; a new registration replaces the old. */
    private val capabilityListeners = ConcurrentHashMap<String, ICapabilityListener>()
    private val nodeListeners = ConcurrentHashMap<String, INodeListener>()
    private val messageListeners = ConcurrentHashMap<String, IMessageListener>()
    private val fileListeners = ConcurrentHashMap<String, IFileTransferListener>()
    private val permissionListeners = ConcurrentHashMap<String, IPermissionListener>()
    private val grantedPermissions = ConcurrentHashMap<String, MutableSet<String>>()
    private val sdkVersions = ConcurrentHashMap<String, Int>()

    /** The link to the watch: one thread, so acks and messages arrive in order. */
    private val link = Executors.newSingleThreadScheduledExecutor()

    override fun onBind(intent: Intent?): IBinder = engine

    override fun onDestroy() {
        link.shutdownNow()
        super.onDestroy()
    }

    /**
     * The watch connects or disconnects; the apps' node listeners are told.
     */
    fun setWatchConnected(connected: Boolean) {
        watch.connected = connected
        val node = node()
        later { nodeListeners.values.forEach { if (connected) it.onPeerConnected(node) else it.onPeerDisconnected(node) } }
    }

    private fun node() = NodeParcelable(watch.nodeId, if (watch.connected) Status.SUCCESS else Status(6))

    /** The caller's own package comes first in a "caller,target" list. */
    private fun caller(packageName: String?) = packageName.orEmpty().substringBefore(',')

    private fun later(block: () -> Unit) = later(LATENCY_MS, block)

    private fun later(delayMs: Long, block: () -> Unit) {
        link.schedule({
            try {
                block()
            } catch (e: RemoteException) {
                Log.w(TAG, "client gone: $e")
            }
        }, delayMs, TimeUnit.MILLISECONDS)
    }

    /** A request that needs the watch: refused when it is away, else acked later through ack. */
    private fun withWatch(ack: () -> Unit): Status {
        if (!watch.connected) return Status(6)
        later(ack)
        return Status.SUCCESS
    }

    private val engine = object : IWearEngineService.Stub() {
        override fun getBinder(packageName: String?, feature: Int): BinderParcelable = when (feature) {
            0 -> BinderParcelable(Status.SUCCESS, capability)
            1 -> BinderParcelable(Status.SUCCESS, nodes)
            2 -> BinderParcelable(Status.SUCCESS, p2p)
            4 -> BinderParcelable(Status.SUCCESS, permissions)
            else -> BinderParcelable(Status(2))
        }

        override fun getSelfServiceVersion(packageName: String?): Int = SERVICE_VERSION

        override fun setSDKVersion(packageName: String?, sdkVersion: Int) {
            sdkVersions[caller(packageName)] = sdkVersion
        }
    }

    private val capability = object : ICapabilityManager.Stub() {
        override fun addListener(packageName: String?, listener: ICapabilityListener?): Status {
            listener?.let { capabilityListeners[caller(packageName)] = it }
            return Status.SUCCESS
        }

        override fun removeListener(packageName: String?, listener: ICapabilityListener?): Status {
            capabilityListeners.remove(caller(packageName))
            return Status.SUCCESS
        }

        override fun getPackageInfo(packageName: String?, requestId: Int, awake: Boolean) = withWatch {
            capabilityListeners[caller(packageName)]?.onGetPackageInfo(requestId, PackageInfoParcelable(1, "1.0"))
        }

        override fun getServiceVersion(packageName: String?, requestId: Int, awake: Boolean): Status {
            later {
                val version = ServiceVersionParcelable(SERVICE_VERSION, sdkVersions[caller(packageName)] ?: 0)
                capabilityListeners[caller(packageName)]?.onGetServiceVersion(requestId, version)
            }
            return Status.SUCCESS
        }

        override fun checkInstalled(packageName: String?, requestId: Int, awake: Boolean) = withWatch {
            capabilityListeners[caller(packageName)]?.onAck(requestId, Status.SUCCESS)
        }

        override fun getBindDeviceList(packageName: String?, requestId: Int) = DeviceListParcelable(Status.SUCCESS)

        override fun getBatteryInfo(packageName: String?, requestId: Int) =
            BatteryInfoParcelable(if (watch.connected) Status.SUCCESS else Status(6))

        override fun getDeviceModule(packageName: String?, requestId: Int) =
            DeviceModuleParcelable(if (watch.connected) Status.SUCCESS else Status(6))

        override fun tryAwaken(
            packageName: String?, requestId: Int, action: String?, awakenType: Int,
            extraName: String?, extraValue: String?, awake: Boolean
        ) = withWatch {
            Log.i(TAG, "watch starts $action ($extraName=$extraValue)")
            capabilityListeners[caller(packageName)]?.onAck(requestId, Status.SUCCESS)
        }

        override fun tryOpenUrl(packageName: String?, requestId: Int, url: String?, awake: Boolean) = withWatch {
            capabilityListeners[caller(packageName)]?.onAck(requestId, Status.SUCCESS)
        }
    }

    private val nodes = object : INodeManager.Stub() {
        override fun addListener(packageName: String?, listener: INodeListener?): Status {
            listener?.let { nodeListeners[caller(packageName)] = it }
            return Status.SUCCESS
        }

        override fun removeListener(packageName: String?, listener: INodeListener?): Status {
            nodeListeners.remove(caller(packageName))
            return Status.SUCCESS
        }

        override fun getNode(packageName: String?): NodeParcelable = node()
    }

    private val p2p = object : IP2pManager.Stub() {
        override fun addMessageListener(packageName: String?, listener: IMessageListener?): Status {
            listener?.let { messageListeners[caller(packageName)] = it }
            return Status.SUCCESS
        }

        override fun removeMessageListener(packageName: String?, listener: IMessageListener?): Status {
            messageListeners.remove(caller(packageName))
            return Status.SUCCESS
        }

        /**
         * Acks the send, then hands the watch's answer back to the sender, message by message.
         */
        override fun sendMessage(packageName: String?, requestId: Int, path: String?, data: ByteArray?, awake: Boolean) =
            withWatch {
                val listener = messageListeners[caller(packageName)]
                listener?.onAck(requestId, Status.SUCCESS)
                watch.answer(String(data ?: ByteArray(0))).forEach {
                    listener?.onMessageReceived(MessageEventParcelable(Status.SUCCESS, it.toByteArray()))
                }
            }

        override fun sendFile(packageName: String?, fileUri: String?, fileInfo: String?) =
            SendFileInfoParcelable(if (watch.connected) Status.SUCCESS else Status(6))

        override fun cancelFile(packageName: String?, taskId: String?): Status = Status.SUCCESS

        override fun receiveFile(packageName: String?, taskId: String?, fileUri: String?): Status = Status.SUCCESS

        override fun rejectFile(packageName: String?, taskId: String?): Status = Status.SUCCESS

        override fun addFileTransferListener(packageName: String?, listener: IFileTransferListener?): Status {
            listener?.let { fileListeners[caller(packageName)] = it }
            return Status.SUCCESS
        }

        override fun removeFileTransferListener(packageName: String?, listener: IFileTransferListener?): Status {
            fileListeners.remove(caller(packageName))
            return Status.SUCCESS
        }

        override fun getFileTransferPackageName(packageName: String?) =
            FileTransferPackageNameParcelable(Status.SUCCESS, PACKAGE)
    }

    private val permissions = object : IPermissionManager.Stub() {
        override fun addListener(packageName: String?, listener: IPermissionListener?): Status {
            listener?.let { permissionListeners[caller(packageName)] = it }
            return Status.SUCCESS
        }

        override fun checkPermission(packageName: String?, permissions: Array<out String>?): PermissionResultParcelable {
            val granted = grantedPermissions[caller(packageName)].orEmpty()
            return PermissionResultParcelable(Status.SUCCESS, permissions.orEmpty().map { PermissionInfo(it, it in granted) })
        }

        /**
         * The health app's permission screen opens on the request; the person using it allows
         * every permission asked, and the answer goes to the app's listener.
         */
        override fun requestPermission(
            packageName: String?, requestId: Int, permissions: Array<out String>?, permissionTip: String?
        ): Status {
            val asked = permissions.orEmpty().toList()
            later(ANSWER_MS) {
                grantedPermissions.getOrPut(caller(packageName)) { ConcurrentHashMap.newKeySet() }.addAll(asked)
                val result = PermissionResultParcelable(Status.SUCCESS, asked.map { PermissionInfo(it, true) })
                permissionListeners[caller(packageName)]?.onRequestPermission(requestId, result)
            }
            return Status.SUCCESS
        }
    }

    companion object {
        const val PACKAGE = "com.heytap.health"
        const val ACTION = "com.oplus.ocs.wearengine.phone.SERVICE"
        private const val TAG = "WearEngineService"
        private const val SERVICE_VERSION = 10009
        /** The watch's round trip, and the time a person takes to answer the permission screen. */
        private const val LATENCY_MS = 200L
        private const val ANSWER_MS = 1000L
    }
}
