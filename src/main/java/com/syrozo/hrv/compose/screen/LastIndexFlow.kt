package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.LazyListItemInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps each list of visible LazyListItemInfo to the index of its last item,
 * or null when the list is empty.
 */
internal class LastIndexFlow(private val source: Flow<@JvmSuppressWildcards List<LazyListItemInfo>>) : Flow<Int?> {
    /**
     * Every upstream emission produces one downstream value, so an empty visible list emits null
     * instead of being skipped.
     */
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(LastIndexCollector(collector))
    }
}
