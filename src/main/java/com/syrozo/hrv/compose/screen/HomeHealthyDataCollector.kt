/*
 * Replaces the home panel list with the healthy data carried by each event.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.event.UpdateHomeHealthyEvent
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class HomeHealthyDataCollector(private val viewModel: HomeViewModel) : FlowCollector<UpdateHomeHealthyEvent> {
  override suspend fun emit(value: UpdateHomeHealthyEvent) {
    // Cleared before the null check, so an event with null healthyData leaves the panel empty
    // while AppData.homeHealthyList keeps its previous value.
    viewModel.panelDataList.clear()
    value.healthyData?.let {
      viewModel.panelDataList.addAll(it)
      AppData.homeHealthyList = it
    }
  }
}
