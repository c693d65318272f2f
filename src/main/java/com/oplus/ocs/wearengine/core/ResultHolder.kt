/*
 * Result that holds either a value on success or a failure Status. The Intent constructor always
 * marks success and casts the Intent to T unchecked. The Status constructor rejects success
 * statuses, and getResult throws IllegalStateException unless the status is success.
 */
package com.oplus.ocs.wearengine.core

import android.content.Intent
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status

class ResultHolder<T> private constructor(private val data: T?, override val status: Status) : Result {

    @Suppress("UNCHECKED_CAST")
    constructor(result: Intent) : this(result as T, Status.SUCCESS)

    constructor(status: Status) : this(null, status) {
        Preconditions.check(
            msg = "status is success but no result",
            condition = !status.isSuccess
        )
    }

    fun getResult(): T {
        Preconditions.check(
            msg = "status is ${status.statusMessage}",
            condition = status.isSuccess
        )
        // Not-null on success, since only the Intent constructor sets success.
        return data!!
    }

}
