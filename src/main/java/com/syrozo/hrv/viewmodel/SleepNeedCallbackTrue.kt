/*
 * Invokes the given callback with true; a null callback is skipped.
 */
package com.syrozo.hrv.viewmodel

suspend fun sleepNeedCallbackTrue(
    callback: ((Boolean) -> Unit)?
) {
    callback?.invoke(true)
}
