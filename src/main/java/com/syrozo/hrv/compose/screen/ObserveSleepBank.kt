/*
 * Suspends while collecting dataSync, and re-initialises the view model's sleep bank on every
 * emitted value.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.common.dataSync
import com.syrozo.hrv.viewmodel.SleepBankViewModel

internal suspend fun observeSleepBank(viewModel: SleepBankViewModel) {
    dataSync.collect(SleepBankSyncCollector(viewModel))
}
