package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.event.syncHealthyEvent
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * Suspends while syncHealthyEvent emits, replacing the panel data on each event.
 */
suspend fun homeHealthyDataSync(viewModel: HomeViewModel) {
  syncHealthyEvent.collect(HomeHealthyDataCollector(viewModel))
}
