/*
 * Wraps the remote IP2pManager service for peer-to-peer messaging and file transfer, shared as one
 * process-wide instance. Every service method follows the same path. It runs checkManagerStatus
 * first and returns that status on failure, then calls getService(). A null service turns into
 * Status.getDefault(), and a thrown exception into a logged Status(8); methods returning
 * parcelables wrap those statuses. Two binder stubs receive the service's callbacks, forwarding
 * file transfer events to FileTransferListeners and messages to MessageEventFilter. The
 * no-argument add and remove methods register or unregister those stubs under the app's package
 * name.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import android.content.Context
import android.os.IBinder
import com.oplus.ocs.wearengine.aidl.IFileTransferListener
import com.oplus.ocs.wearengine.aidl.IMessageListener
import com.oplus.ocs.wearengine.aidl.IP2pManager
import com.oplus.ocs.wearengine.bean.FileTransferPackageNameParcelable
import com.oplus.ocs.wearengine.bean.MessageEventParcelable
import com.oplus.ocs.wearengine.bean.SendFileInfoParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.FileTransferListeners
import com.oplus.ocs.wearengine.core.PermissionManager
import kotlin.jvm.JvmStatic

/**
 * Inside member functions, context refers to the base class's property, since this constructor
 * parameter is not stored.
 */
class P2pManagerProxy(context: Context) : PermissionManager<IP2pManager>(
    context,
    2, "P2pManagerProxy"
), IP2pManager {
    companion object {
        @Volatile
        private var instance: P2pManagerProxy? = null

        @JvmStatic
        fun getInstance(context: Context): P2pManagerProxy {
            // The @Volatile field plus a second check under the lock let only the first caller
            // create the instance; contexts passed by later callers are ignored.
            return instance ?: synchronized(this) {
                // The application context is stored, not the caller's own context.
                instance ?: P2pManagerProxy(context.applicationContext).also {
                    instance = it
                }
            }
        }

    }

    /**
     * Converts the bound binder into the IP2pManager client interface through the AIDL stub.
     */
    override fun getManager(iBinder: IBinder?): IP2pManager =
        IP2pManager.Stub.asInterface(iBinder)

    /**
     * Registers both callback stubs once binding succeeds; the statuses they return are discarded.
     */
    override fun binderSuccess() {
        addMessageListener()
        addFileTransferListener()
    }
    /**
     * Binder stub whose callbacks pass every argument unchanged to the matching
     * FileTransferListeners dispatcher.
     */
    private val iFileTransferListener = object : IFileTransferListener.Stub() {
        override fun onProgressChanged(taskId: String, progress: Int) {
            FileTransferListeners.dispatchProgressChanged(taskId, progress)
        }

        override fun onTransferCompleted(taskId: String, filePath: String?, errorCode: Int) {
            FileTransferListeners.dispatchTransferCompleted(taskId, filePath, errorCode)
        }

        override fun onTransferRequested(taskId: String, fileSize: Long, fileName: String, fileParentPath: String?) {
            FileTransferListeners.dispatchTransferRequested(taskId, fileSize, fileName, fileParentPath)
        }
    }
    private val iMessageListener = object : IMessageListener.Stub() {
        // Acknowledgement for a sent message, passed to notifyStatus keyed by its request id.
        override fun onAck(requestId: Int, status: Status) {
            notifyStatus(requestId, status)
        }

        // The return value reports the result of MessageEventFilter.dispatch: 1 for true, -1 for
        // false.
        override fun onMessageReceived(event: MessageEventParcelable): Int {
            CapabilityLogger.debug(TAG, "onMessageReceived(), " + "status=" + event.status)
            if (MessageEventFilter.dispatch(event, false)) {
                return 1
            }
            return -1
        }
    }

    /**
     * Performs the same two registrations as binderSuccess and also discards their statuses.
     */
    override fun addClientListener() {
        CapabilityLogger.debug(TAG, "addClientListener")
        addMessageListener()
        addFileTransferListener()
    }

    override fun removeMessageListener(packageName: String?, listener: IMessageListener?): Status {
        val initStatus = checkManagerStatus()
        if (initStatus.isSuccess) {
            try {
                return getService()?.removeMessageListener(packageName, listener) ?: Status.getDefault()
            } catch (e: Exception) {
                CapabilityLogger.error(TAG, "removeListener exception, $e")
            }
            // Reached only when the remote call threw.
            return Status(8)
        }
        return initStatus
    }

    override fun addMessageListener(packageName: String?, listener: IMessageListener?): Status {
        val initStatus = checkManagerStatus()
        if (initStatus.isSuccess) {
            try {
                CapabilityLogger.debug(TAG, "addMessageListener iMessageListener=$listener")
                return getService()?.addMessageListener(packageName, listener) ?: Status.getDefault()
            } catch (e: Exception) {
                CapabilityLogger.error(TAG, "addListener exception, $e")
            }
            return Status(8)
        }
        return initStatus
    }

    /**
     * Registers this object's message stub under the app's package name and returns the overload's
     * status.
     */
    fun addMessageListener(): Status {
        CapabilityLogger.debug(TAG, "addMessageListener")
        return addMessageListener(context.packageName, iMessageListener)
    }
    fun addFileTransferListener(): Status {
        CapabilityLogger.debug(TAG, "addFileTransferListener")
        return addFileTransferListener(context.packageName, iFileTransferListener)
    }
    /**
     * Passes the same stub instance that addMessageListener() registered.
     */
    fun removeMessageListener(): Status {
        CapabilityLogger.debug(TAG, "removeMessageListener")
        return removeMessageListener(context.packageName, iMessageListener)
    }
    /**
     * Passes the same file transfer stub that addFileTransferListener() registered.
     */
    fun removeFileTransferListener(): Status {
        return removeFileTransferListener(context.packageName, iFileTransferListener)
    }


    /**
     * The service's result is logged before returning; a null result, from a missing service or a
     * null reply, becomes SendFileInfoParcelable(Status.getDefault()).
     */
    override fun sendFile(packageName: String, filePath: String, fileInfo: String): SendFileInfoParcelable  {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return SendFileInfoParcelable(initStatus)
        try {
            // apply runs even when the call yields null, so the return inside always exits on this
            // path unless the call throws.
            getService()?.sendFile(packageName, filePath, fileInfo).apply {
                CapabilityLogger.debug(TAG, "sendFile sendFile, $this")
                return this ?: SendFileInfoParcelable(Status.getDefault())
            }
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "sendFile exception, $e")
        }
        return SendFileInfoParcelable(Status(8))
    }

    override fun cancelFile(packageName: String, taskId: String?): Status {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return initStatus
        try {
            return getService()?.cancelFile(packageName,taskId) ?: Status.getDefault()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "cancelFile exception, $e")
        }
        return Status(8)
    }

    /**
     * packageName, taskId and filePath are passed through unchanged, nulls included.
     */
    override fun receiveFile(packageName: String?, taskId: String?, filePath: String?): Status {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return initStatus
        try {
            return getService()?.receiveFile(packageName,taskId,filePath) ?: Status.getDefault()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "receiveFile exception, $e")
        }
        return Status(8)
    }

    override fun rejectFile(packageName: String?, taskId: String?): Status {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return initStatus
        try {
            return getService()?.rejectFile(packageName,taskId) ?: Status.getDefault()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "rejectFile exception, $e")
        }
        return Status(8)
    }

    /**
     * requestId and isAwake go to the service unchanged, and requestId also appears in the
     * exception log.
     */
    override fun sendMessage(packageName: String?, requestId: Int, path: String?, data: ByteArray?, isAwake: Boolean): Status {
        val initStatus = checkManagerStatus()
        if (initStatus.isSuccess) {
            try {
                return getService()?.sendMessage(packageName, requestId, path, data, isAwake) ?: Status.getDefault()
            } catch (e: Exception) {
                CapabilityLogger.error(TAG, "sendMessage exception=$e requestId=$requestId")
            }
            return Status(8)
        }
        return initStatus
    }

    /**
     * The listener parameter is non-null here, unlike in removeFileTransferListener.
     */
    override fun addFileTransferListener(
        packageName: String?,
        iFileTransferListener: IFileTransferListener
    ): Status {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return initStatus
        try {
            return getService()?.addFileTransferListener(packageName, iFileTransferListener ) ?: Status.getDefault()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "addFileTransferListener exception, $e")
        }
        return Status(8)
    }

    override fun removeFileTransferListener(
        packageName: String?,
        listener: IFileTransferListener?
    ): Status {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return initStatus
        try {
            return getService()?.removeFileTransferListener(packageName, listener) ?: Status.getDefault()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "removeFileTransferListener exception, $e")
        }
        return Status(8)
    }

    /**
     * The failure paths wrap statuses in FileTransferPackageNameParcelable, so callers always get
     * that type back.
     */
    override fun getFileTransferPackageName(packageName: String?): FileTransferPackageNameParcelable {
        val initStatus = checkManagerStatus()
        if (!initStatus.isSuccess) return FileTransferPackageNameParcelable(initStatus)
        try {
            return getService()?.getFileTransferPackageName(packageName) ?: FileTransferPackageNameParcelable(Status.getDefault())
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getFileTransferPackageName exception, $e")
        }
        return FileTransferPackageNameParcelable(Status( 8))
    }

}
