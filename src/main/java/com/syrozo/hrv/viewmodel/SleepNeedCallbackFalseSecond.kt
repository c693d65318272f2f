/*
 * Invokes the given callback with false; a null callback is skipped.
 */
package com.syrozo.hrv.viewmodel

suspend fun sleepNeedCallbackFalseSecond(
    callback: ((Boolean) -> Unit)?,
) {
    callback?.invoke(false)
}
