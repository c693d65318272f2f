package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.syrozo.hrv.viewmodel.SleepNeedViewModel

// Page content for the sleep plan type pager
fun sleepPlanTypePageContent(
    viewModel: SleepNeedViewModel
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    SleepPlanTypeSub(page, viewModel)
}
