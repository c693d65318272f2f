/*
 * Keeps one process-wide registry of P2pClient file-transfer listeners and forwards each request,
 * progress and completion event to every registered listener in order. The backing
 * CopyOnWriteArrayList means each dispatch iterates a snapshot. A listener may therefore add or
 * remove listeners inside a callback without breaking the loop in progress, and the change takes
 * effect from the next event.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.p2pclient.P2pClient
import java.util.concurrent.CopyOnWriteArrayList

object FileTransferListeners {

    // 文件传输监听器集合
    private val listeners = CopyOnWriteArrayList<P2pClient.OnFileTransferListener>()

    @JvmStatic
    fun addListener(listener: P2pClient.OnFileTransferListener) {
        // Duplicates are skipped, so a listener added twice still receives each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: P2pClient.OnFileTransferListener) {
        listeners.remove(listener)
    }

    /**
     * This is true once every listener has been removed, or before any was added.
     */
    @JvmStatic
    fun hasNoListeners(): Boolean = listeners.isEmpty()

    @JvmStatic
    fun dispatchTransferRequested(taskId: String, taskType: Long, fileName: String, extra: String?) {
        listeners.forEach {
            it.onTransferRequested(taskId, taskType, fileName, extra)
        }
    }

    @JvmStatic
    fun dispatchProgressChanged(taskId: String, progress: Int) {
        listeners.forEach {
            it.onProgressChanged(taskId, progress)
        }
    }

    @JvmStatic
    fun dispatchTransferCompleted(taskId: String, path: String?, code: Int) {
        listeners.forEach {
            it.onTransferCompleted(taskId, path, code)
        }
    }

}
