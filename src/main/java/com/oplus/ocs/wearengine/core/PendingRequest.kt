package com.oplus.ocs.wearengine.core

import android.content.Context
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status

/**
 * A WearableRequest from the untyped handlers of CapabilityTaskRunner.enqueueTask. Every handler
 * of the clients answers a Result (a Status or a parcelable that carries one).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun PendingRequest(
    execute: (Context, Int) -> Any,
    fail: (Int, Status) -> Any,
    isRetryable: Boolean,
    timeout: Long
): WearableRequest<Result> =
    WearableRequest(execute as (Context, Int) -> Result, fail as (Int, Status) -> Result, isRetryable, timeout)
