package com.oplus.ocs.wearengine.p2pclient

import com.oplus.ocs.base.task.Task
import com.oplus.ocs.wearengine.common.Status

/**
 * Every operation is asynchronous, and its outcome arrives through the returned Task.
 */
abstract class P2pClient {

    /**
     * Sends a message to remote device.
     *
     * @param data The message body
     * @param path The message path
     * @param awake The switch determines to wake up the application or not
     * @param targetPackageName The target package name
     *
     * @return The task of the message result
     */
    abstract fun sendMessage(
        path: String,
        data: ByteArray?,
        awake: Boolean = false,
        targetPackageName: String = ""
    ): Task<SendMessageResult>

    /**
     * Sends a file to remote device.
     *
     * @param filePath The path of the local file to send
     * @param fileInfo The file information which will be sent to the receiver
     * @param targetPackageName The target package name
     *
     * @return The task of the file send information
     */
    abstract fun sendFile(
        filePath: String,
        fileInfo: String = "",
        targetPackageName: String = ""
    ): Task<SendFileInfo>

    /**
     * Answers 'yes' to a transferring file.
     *
     * @see [cancelFile]
     *
     * @param taskId The ID of task
     * @param filePath The file path of receiving file
     *
     * @return The task of the status
     */
    abstract fun receiveFile(taskId: String, filePath: String): Task<Status>

    /**
     * Answers 'no' to a transferring file.
     *
     * @param taskId The ID of task
     *
     * @return The task of the status
     */
    abstract fun rejectFile(taskId: String): Task<Status>

    /**
     * Cancels a running file transfer.
     *
     * @param taskId The ID of task.
     *
     * @return The task of the status
     */
    abstract fun cancelFile(taskId: String): Task<Status>

    /**
     * Adds a listener for received message.
     *
     * @param onMessageReceivedListener The listener to add
     */
    abstract fun addMessageListener(onMessageReceivedListener: OnMessageReceivedListener): Task<Status>

    /**
     * Removes a listener for received message.
     *
     * @param onMessageReceivedListener The listener to remove
     */
    abstract fun removeMessageListener(onMessageReceivedListener: OnMessageReceivedListener): Task<Status>

    /**
     * Adds a listener for file transfer.
     *
     * @param listener The listener to add
     */
    abstract fun addFileTransferListener(listener: OnFileTransferListener): Task<Status>

    /**
     * Removes a listener for file transfer.
     *
     * @param listener The listener to remove
     */
    abstract fun removeFileTransferListener(listener: OnFileTransferListener): Task<Status>

    /**
     * Implementations are wrapped in OnMessageReceivedListenerProxy, which compares by listener.
     * The implementation's equals therefore decides which registration a removal matches.
     */
    interface OnMessageReceivedListener {
        // Through the proxy, this is called only with non-null messages.
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    /**
     * A requested transfer waits for receiveFile or rejectFile. The same taskId links the progress
     * updates and the completion call, and errorCode reports how the transfer ended.
     */
    interface OnFileTransferListener {
        /**
         * A file transfer request has been received.
         * Use [receiveFile] or [rejectFile] to respond.
         *
         * @param taskId The ID of task
         * @param fileSize The size of file
         * @param fileName The name of file
         * @param fileInfo The file information which is written by the sender
         */
        fun onTransferRequested(taskId: String, fileSize: Long, fileName: String, fileInfo: String?)

        /**
         * Called when the progress of the task changes.
         *
         * @param taskId The ID of task
         * @param progress The progress of task
         */
        fun onProgressChanged(taskId: String, progress: Int)

        /**
         * Called when the task terminates
         *
         * @param taskId The ID of task
         * @param fileName The name of the file
         * @param errorCode The error code of the transfer
         */
        fun onTransferCompleted(taskId: String, fileName: String?, errorCode: Int)
    }
}
