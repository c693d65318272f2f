/*
 * Permission client that turns each check or request call into a task queued on the proxy, which
 * also serves as its dispatcher. Each call supplies an execute lambda that receives a context and
 * a request id, plus a failure callback that builds a result from a Status. Checks rely on
 * enqueueTask's default retry, timeout and executor values. Requests are marked retryable with a
 * timeout of -1L, and they open a view intent only when the proxy accepts them.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.oplus.ocs.base.task.Task
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.bean.PermissionResultParcelable
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.internal.permissionclient.PermissionManagerProxy
import com.oplus.ocs.wearengine.permissionclient.PermissionClient
import com.oplus.ocs.wearengine.permissionclient.PermissionResult
import java.util.concurrent.ExecutorService

class PermissionClientImpl(context: Context, val proxy: PermissionManagerProxy) :
    PermissionClient(),
    CapabilityTaskRunner {

    override fun <T> enqueueTask(
        execute: (Context, Int) -> Any,
        fail: (Int, Status) -> Any,
        isRetryable: Boolean,
        timeout: Long,
        service: ExecutorService?
    ): TaskImpl<T> {
        // Bundles the callbacks and settings into a PendingRequest. A null service leaves the
        // choice of thread to the dispatcher.
        return getDispatcher().enqueue(PendingRequest(execute, fail, isRetryable, timeout), service)
    }

    override fun checkPermission(permissions: Array<String>): Task<PermissionResult?> {
        return enqueueTask({ context, _ ->
            proxy.checkPermission(context.packageName, permissions)
        }, CheckPermissionFailure)
    }

    override fun requestPermission(permissionTip: String, permissions: Array<String>): Task<PermissionResult?> {
        return enqueueTask({ context, requestId ->
            val result = proxy
                .requestPermission(context.packageName, requestId, permissions, permissionTip)

            // The intent is only launched after the proxy accepts the request. The result is
            // wrapped and returned either way.
            if (result.isSuccess) {
                val intent = Intent(Intent.ACTION_VIEW)
                // The query carries the caller's package, the request id, the permissions joined
                // by commas (["a", "b"] becomes "a,b") and the tip text.
                intent.data = Uri.parse("healthap://app/path=150").buildUpon()
                    .appendQueryParameter("extra_launch_type", "7")
                    .appendQueryParameter("request_package", context.packageName)
                    .appendQueryParameter("request_id", requestId.toString())
                    .appendQueryParameter("permission_array", permissions.joinToString(","))
                    .appendQueryParameter("permission_tip", permissionTip)
                    .build()

                // Needed because the context is not guaranteed to be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            PermissionResultParcelable(result)
        }, RequestPermissionFailure, true, -1L)
    }

    /**
     * The proxy itself is returned as the dispatcher, so its type must be a PermissionManager.
     */
    fun getDispatcher(): PermissionManager<*> = this.proxy
}
