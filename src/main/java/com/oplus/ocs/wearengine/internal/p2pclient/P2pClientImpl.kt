/*
 * Implements the P2pClient message and file calls by doing quick local bookkeeping on the caller's
 * thread and queuing the remote work as PendingRequests on the proxy, which also serves as the
 * task queue. Adding a listener stores it locally, makes sure the shared WearEngineManagerProxy
 * exists and attaches this proxy to it, then queues the remote registration. Removing a listener
 * detaches the proxy only once the local set is empty. File calls turn a path into a FileProvider
 * URI and grant the file-transfer package access before passing the URI string on. Each request
 * carries a failure object that maps an error Status to its task's result type.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import com.oplus.ocs.base.task.Task
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.WESdk
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.CapabilityTaskRunner
import com.oplus.ocs.wearengine.core.FileProviderUtils
import com.oplus.ocs.wearengine.core.FileTransferListeners
import com.oplus.ocs.wearengine.core.LooperListener
import com.oplus.ocs.wearengine.core.PermissionManager
import com.oplus.ocs.wearengine.core.WearEngineManagerProxy
import com.oplus.ocs.wearengine.core.PendingRequest
import com.oplus.ocs.wearengine.p2pclient.P2pClient
import com.oplus.ocs.wearengine.p2pclient.SendFileInfo
import com.oplus.ocs.wearengine.p2pclient.SendMessageResult
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "P2pClientImpl"

/**
 * The context parameter is not stored or used; all Context use goes through proxy.context or the
 * context handed to each execute lambda.
 */
internal class P2pClientImpl(context: Context, val proxy: P2pManagerProxy) :
    P2pClient(), CapabilityTaskRunner {

    /**
     * This single-thread executor is passed only by sendMessage; every other call leaves the
     * service to the defaults of enqueueTask's declaration.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun addFileTransferListener(listener: P2pClient.OnFileTransferListener): Task<Status> {
        CapabilityLogger.debug(TAG, "addFileTransferListener")
        // The local listener is stored synchronously, before any remote call is queued, so it is
        // already registered when the queued request runs.
        FileTransferListeners.addListener(listener)
        // Lazily creates the shared manager proxy.
        val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
            // The second getInstance inside the lock stops two threads that both saw null from
            // each building and setting their own instance.
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                WearEngineManagerProxy.setInstance(it)
            }
        }
        // addProxy is called on every add, while removeProxy is called only when the last local
        // listener goes, so repeated adds share one detach.
        manager.addProxy(proxy)
        return enqueueTask(
            execute = { _, _ ->
                proxy.addFileTransferListener()
            },
            fail = AddFileTransferFailure
        )
    }

    override fun addMessageListener(onMessageReceivedListener: P2pClient.OnMessageReceivedListener): Task<Status> {
        CapabilityLogger.info(TAG, "addMessageListener")
        MessageEventFilter.addListener(
            LooperListener(
                Looper.getMainLooper(),
                OnMessageReceivedListenerProxy(onMessageReceivedListener)
            )
        )
        val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                WearEngineManagerProxy.setInstance(it)
            }
        }
        manager.addProxy(proxy)
        return enqueueTask(
            execute = { _, _ ->
                proxy.addMessageListener()
            },
            fail = AddMessageListenerFailure
        )
    }

    override fun cancelFile(taskId: String): Task<Status> {
        // Sends the calling package name with the task id; the request id supplied by the queue is
        // not used here.
        return enqueueTask(
            execute = { context, requestId ->
                CapabilityLogger.info(TAG, "cancelFile taskId=$taskId")
                proxy.cancelFile(context.packageName, taskId)
            },
            fail = CancelFileFailure
        )
    }

    override fun receiveFile(taskId: String, filePath: String): Task<Status> {
        CapabilityLogger.info(TAG, "receiveFile filePath=$filePath")
        return enqueueTask(
            execute = { context, requestId ->
                val dir = File(filePath).parentFile
                if (dir == null) {
                    // A path with no parent directory, such as a bare "a.txt", ends with
                    // Status(202) before anything is created or sent.
                    Status(202)
                } else {
                    CapabilityLogger.info(TAG, "receiveFile mkdirs=${dir.path} exists=${dir.exists()}")
                    // Missing parent directories are created first; if mkdirs returns false the
                    // request ends with Status(202).
                    if (!dir.exists()) {
                        val mkdirs = dir.mkdirs()
                        CapabilityLogger.info(TAG, "receiveFile mkdirs=${mkdirs}")
                        if (!mkdirs) {
                            // return@enqueueTask leaves only the execute lambda, making
                            // Status(202) the request's result.
                            return@enqueueTask Status(202)
                        }
                    }
                    val file = File(filePath)
                    // An existing file is reused as it is; otherwise an empty one is created, and
                    // createNewFile returning false ends with Status(202).
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            return@enqueueTask Status(202)
                        }
                    }
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the provider's configured paths, so filePath must sit under one
                    // of them.
                    val uri = FileProvider.getUriForFile(
                        proxy.context, FileProviderUtils.getFileProviderAuthority(
                            proxy.context
                        ), file
                    )
                    // Unlike sendFile, both write and read access are granted on this URI before
                    // the proxy is told where to receive the task's file.
                    grantUriPermission(context, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    proxy.receiveFile(context.packageName, taskId, uri.toString())
                }
            },
            fail = ReceiveFileFailure
        )
    }

    override fun rejectFile(taskId: String): Task<Status> {
        // Sends the calling package name with the task id; like cancelFile, it does no local
        // bookkeeping.
        return enqueueTask(
            execute = { context, requestId ->
                proxy.rejectFile(context.packageName, taskId)
            },
            fail = RejectFileFailure
        )
    }

    override fun removeFileTransferListener(listener: P2pClient.OnFileTransferListener): Task<Status> {
        CapabilityLogger.debug(TAG, "removeFileTransferListener")
        FileTransferListeners.removeListener(listener)
        // The proxy leaves the manager only after the last local listener is gone. The remote
        // removal below is queued on every call but only made once no local listener remains.
        if (FileTransferListeners.hasNoListeners()) {
            CapabilityLogger.debug(TAG, "removeFileTransferListener removeClientProxy")
            val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
                WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                    WearEngineManagerProxy.setInstance(it)
                }
            }
            manager.removeProxy(proxy)
        }
        return enqueueTask(
            execute = { context, requestId ->
                if (FileTransferListeners.hasNoListeners()) {
                    proxy.removeFileTransferListener()
                } else {
                    Status(0)
                }
            },
            fail = RemoveFileTransferListenerFailure
        )
    }

    override fun removeMessageListener(onMessageReceivedListener: P2pClient.OnMessageReceivedListener): Task<Status> {
        CapabilityLogger.info(TAG, "removeMessageListener")
        val messageListeners = MessageEventFilter
        messageListeners.removeListener(
            LooperListener(
                Looper.getMainLooper(),
                OnMessageReceivedListenerProxy(onMessageReceivedListener)
            )
        )
        // This check decides the local detach only; the queued lambda checks again when it runs,
        // so a listener added in between keeps the remote registration.
        if (messageListeners.isEmpty()) {
            CapabilityLogger.debug(TAG, "removeMessageListener removeClientProxy")
            val manager = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
                WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).also {
                    WearEngineManagerProxy.setInstance(it)
                }
            }
            manager.removeProxy(proxy)
        }
        return enqueueTask(
            execute = { _, _ ->
                // Only unregister remotely once no local message listener is left.
                if (MessageEventFilter.isEmpty()) {
                    proxy.removeMessageListener()
                } else {
                    Status(0)
                }
            },
            fail = RemoveMessageListenerFailure
        )
    }

    override fun sendFile(
        filePath: String,
        fileInfo: String,
        targetPackageName: String
    ): Task<SendFileInfo> {
        CapabilityLogger.info(TAG, "[sendFile] filePath=$filePath")
        // Only read access is granted on the URI, and the file is not checked for existence before
        // the URI is built.
        return enqueueTask(
            execute = { context, requestId ->
                CapabilityLogger.info(TAG, "sendFile requestId=$requestId")
                val uri = FileProvider.getUriForFile(
                    proxy.context, FileProviderUtils.getFileProviderAuthority(
                        proxy.context
                    ), File(filePath)
                )
                grantUriPermission(context, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                var s = context.packageName
                if (targetPackageName.isNotEmpty()) {
                    // The caller and target package names are joined by a comma, so caller "a.b"
                    // and target "c.d" give "a.b,c.d"; an empty target leaves just "a.b".
                    s = "$s,$targetPackageName"
                }
                proxy.sendFile(s, uri.toString(), fileInfo)
            },
            fail = SendFileFailure
        )
    }

    override fun sendMessage(
        path: String,
        data: ByteArray?,
        retry: Boolean,
        targetPackageName: String
    ): Task<SendMessageResult> {
        // Unlike the other calls, this request is marked retryable, given a 15000L timeout and
        // handed this client's own executor. A null data array is logged as length 0 and passed on
        // as null. Success and failure both yield a SendMessageResultImpl carrying the request id.
        return enqueueTask(execute = { context, requestId ->
            CapabilityLogger.info(TAG, "sendMessage(), path=$path, length=${data?.size ?: 0}, requestId=$requestId")
            var s = context.packageName

            if (targetPackageName.isNotEmpty()) {
                s = "$s,$targetPackageName"
            }
            val status = proxy.sendMessage(
                s, requestId,
                path, data, retry
            )
            SendMessageResultImpl(requestId, status)
        }, fail = SendMessageFailure, retryable = true, timeout = 15000L, service = executor)
    }

    /**
     * Bundles the callbacks with the retry and timeout settings into a PendingRequest and hands it
     * to taskQueue, which is the proxy itself; T comes from the caller's expected Task type and is
     * not checked against what execute or fail return.
     */
    override fun <T> enqueueTask(
        execute: (Context, Int) -> Any,
        fail: (Int, Status) -> Any,
        retryable: Boolean,
        timeout: Long,
        service: ExecutorService?
    ): TaskImpl<T> {
        return taskQueue.enqueue(
            PendingRequest(execute, fail, retryable, timeout), service
        )
    }

    private fun grantUriPermission(context: Context, uri: Uri, modeFlags: Int) {
        // The proxy maps the calling package to the package that performs file transfer, and that
        // package is granted the flags on proxy.context, the same context used to build the URI.
        val fileTransferPackageName = proxy.getFileTransferPackageName(context.packageName)
        CapabilityLogger.info(
            TAG,
            "grantUriPermission fileTransferPackageName=${fileTransferPackageName.fileTransferPackageName}"
        )
        proxy.context.grantUriPermission(fileTransferPackageName.fileTransferPackageName, uri, modeFlags)
    }

    /**
     * Each read returns proxy, so the proxy is both the remote interface and the queue that runs
     * every request.
     */
    val taskQueue: PermissionManager<*>
        get() = proxy

    /**
     * Built by sendMessage on success and by SendMessageFailure on failure, so a caller always
     * gets the request id back with the status.
     */
    internal class SendMessageResultImpl(
        private val requestId: Int,
        override val status: Status
    ) :
        SendMessageResult {
        override fun getRequestId(): Int {
            return requestId
        }
    }

}
