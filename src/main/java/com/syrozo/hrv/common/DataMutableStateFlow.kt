/*
 * Holds an integer and a string as read-only state flows that collectors observe, while only the
 * two update methods write them; writing a value equal to the current one emits nothing new.
 */
package com.syrozo.hrv.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DataMutableStateFlow {
    private val _sharedFlow = MutableStateFlow(0)

    // The asStateFlow() makes this mutable state flow a public, read-only state flow
    val sizeFlow: StateFlow<Int> = _sharedFlow.asStateFlow()

    private val _stringFlow = MutableStateFlow("")
    val stringFlow: StateFlow<String> = _stringFlow.asStateFlow()

    fun updateDataSize(state: Int) {
        _sharedFlow.value = state
    }

    fun updateString(keyword: String) {
        _stringFlow.value = keyword
    }
}
