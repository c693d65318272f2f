package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.event.syncHomeDataEvent
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * Suspends while syncHomeDataEvent emits, refreshing the home view model on each event.
 */
suspend fun homeDataRefreshSync(viewModel: HomeViewModel) {
  syncHomeDataEvent.collect(HomeDataRefreshCollector(viewModel))
}
