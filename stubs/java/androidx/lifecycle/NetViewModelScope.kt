// Stands in for the Net library's ViewModel scope (its androidx.lifecycle.scopeNetLife): the block
// runs on the main thread and is cancelled with the ViewModel.
package androidx.lifecycle

import com.drake.net.utils.netErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(dispatcher + netErrorHandler, block = block)
