/*
 * Shows a fixed set of top-level screens in a horizontal pager and picks each page's content by
 * matching its string in pages against known screen names. The caller owns pagerState and switches
 * pages through it. This class only lays the pages out with adjusted padding and passes the shared
 * navigation controller and view models down to each screen.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

@OptIn(ExperimentalFoundationApi::class)
internal class MainScreenPagerContent(
    private val pagerState: PagerState,
    private val pages: List<String>,
    private val navController: NavHostController,
    private val viewModel: HomeViewModel,
    private val sleepViewModel: SleepNeedViewModel
) {
    /**
     * Top padding is set to zero, start and end come from innerPadding resolved as left-to-right,
     * and bottom padding is kept as given.
     */
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        // Swiping is disabled; pages are switched programmatically and kept composed nearby.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(
                paddingValues = PaddingValues(
                    start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                    top = 0.dpx,
                    end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                    bottom = innerPadding.calculateBottomPadding()
                )
            ),
            beyondViewportPageCount = 5,
            userScrollEnabled = false
        ) {
            // Each page index the pager requests must exist in pages, and a name matching none of
            // these four strings leaves that page empty.
            when (pages[it]) {
                "SleepScreen" -> SleepScreen(navController, sleepViewModel)
                "HomeScreen" -> HomeScreen(navController, viewModel, sleepNeedViewModel = sleepViewModel)
                "MeScreen" -> MeScreen(navController, viewModel)
                "RecoveryScreen" -> RecoverScreen(navController, sleepViewModel)
            }
        }
    }
}
