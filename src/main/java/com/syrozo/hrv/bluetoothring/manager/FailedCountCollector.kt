/*
 * Adapts a plain Int callback into a FlowCollector, passing every emitted value through unchanged.
 */
package com.syrozo.hrv.bluetoothring.manager

import kotlinx.coroutines.flow.FlowCollector

internal class FailedCountCollector(private val onFailReceived: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onFailReceived(value)
    }
}
