/*
 * Collects a flow of Long values, ignoring each value and calling initSleepBank on the view model
 * for every emission.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.viewmodel.SleepBankViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SleepBankSyncCollector(private val viewModel: SleepBankViewModel) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.initSleepBank()
    }
}
