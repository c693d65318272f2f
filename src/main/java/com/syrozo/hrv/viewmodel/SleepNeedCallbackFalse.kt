/*
 * Passes false to the callback if one is given; otherwise does nothing.
 */
package com.syrozo.hrv.viewmodel

suspend fun sleepNeedCallbackFalse(
    callback: ((Boolean) -> Unit)?,
) {
    callback?.invoke(false)
}
