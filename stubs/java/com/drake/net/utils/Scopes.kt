// Stands in for the Net library's coroutine helpers (com.drake.net.utils): scopeNetLife for an
// Activity or Fragment, withIO/withMain, and TipUtils.
package com.drake.net.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drake.net.NetConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A failed request inside a scopeNetLife block is logged and its message shown, not thrown. */
internal val netErrorHandler = CoroutineExceptionHandler { _, e ->
    Log.e("Net", "request failed", e)
    TipUtils.toast(e.message ?: e.javaClass.simpleName)
}

/** Runs the block on the main thread; it is cancelled when the owner is destroyed. */
fun LifecycleOwner.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch(dispatcher + netErrorHandler, block = block)

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

object TipUtils {
    fun toast(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post { Toast.makeText(NetConfig.app, message, Toast.LENGTH_SHORT).show() }
    }
}
