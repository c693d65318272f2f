/*
 * Chooses the content for one page of a two-page pager from the page index, giving both pages the
 * same navigation controller and view model.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.syrozo.hrv.viewmodel.FlowerMessageViewModel
import com.syrozo.hrv.viewmodel.ReportViewModel

internal class FlowerMessagePageContent(private val navController: NavController, private val viewModel: ReportViewModel) {
    @Composable
    operator fun invoke(state: PagerScope, page: Int) {
        // 第0页显示报告页，第1页显示信件页
        when (page){
            // Both pages get the view model cast to FlowerMessageViewModel, and any index other
            // than 0 or 1 draws nothing.
            0 -> ReportPage(navController, viewModel as FlowerMessageViewModel)
            1 -> LetterPage(navController, viewModel as FlowerMessageViewModel)
        }
    }
}
