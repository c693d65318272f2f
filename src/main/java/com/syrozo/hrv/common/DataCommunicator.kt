/*
 * Passes strings from updateData to collectors of updateFlow within a ViewModel.
 */
package com.syrozo.hrv.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DataCommunicator : ViewModel() {
    // 使用 MutableSharedFlow 来发送数据
    private val _updateFlow = MutableSharedFlow<String>()

    // 使用只读的 SharedFlow 来观察数据
    val updateFlow: SharedFlow<String> = _updateFlow

    // 发送数据
    fun updateData(data: String) {
        // emit suspends until subscribers receive it, hence the launch; with no subscribers the
        // value is dropped.
        viewModelScope.launch {
            _updateFlow.emit(data)
        }
    }
}
