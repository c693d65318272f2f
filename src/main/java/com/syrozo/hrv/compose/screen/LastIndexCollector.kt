package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListItemInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that extracts the last item index and emits it downstream.
 */
internal class LastIndexCollector(val collector: FlowCollector<Int?>) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        // The item's own index is used, not its position within the visible list.
        collector.emit(value.lastOrNull()?.index)
    }
}
