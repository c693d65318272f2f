/*
 * Turns each heart measurement event into a full refresh of home data.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class HomeDataRefreshCollector(private val viewModel: HomeViewModel) : FlowCollector<HeartRotaMeasureEvent> {
  override suspend fun emit(value: HeartRotaMeasureEvent) {
    // The event's contents are ignored.
    viewModel.refreshAllData()
  }
}
