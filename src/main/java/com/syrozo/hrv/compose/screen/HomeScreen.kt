/*
 * Builds the home screen: a row of five tab titles above a horizontal pager whose pages are the
 * stress, sleep bank, guard, activity and report screens. The pager state is the one source of the
 * selected tab. Tapping a title, swiping, or a value arriving on childPagerStateIndex all move it.
 * The tab styling and the screen background follow its current page.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.syrozo.hrv.R
import com.syrozo.hrv.common.childPagerStateIndex
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.sleepBankBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor40
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

import kotlinx.coroutines.launch

/**
 * Default arguments create a navigation controller and get view models from the nearest
 * ViewModelStoreOwner, so callers may leave them out.
 */
@Composable
fun HomeScreen(
    controller: NavHostController = rememberNavController(),
    homeViewModel: HomeViewModel = viewModel(),
    aiChatViewModel: AiChatViewModel = viewModel(),
    sleepNeedViewModel: SleepNeedViewModel = viewModel(),
    notice: Boolean = false,
    afterAuthorization: ((Int) -> Unit)? = null
) {
    // Each entry pairs a fixed key with a localized title shown in the tab row; the key picks the
    // page content and the background. remember has no keys, so the titles are read once and kept
    // while this composable stays composed.
    val pageTabList = remember {
        mutableListOf(
            Pair("Stress", StringResUtils.getString(R.string.stress)),
            Pair("SleepBank", StringResUtils.getString(R.string.sleep_bank)),
            Pair("Guard", StringResUtils.getString(R.string.guard)),
            Pair("Activity", StringResUtils.getString(R.string.activity)),
            Pair("Report", StringResUtils.getString(R.string.report))
        )
    }
    // The page count comes from the tab list and list order is page order, so page 0 (Stress) is
    // shown first.
    val pagerState = rememberPagerState(initialPage = 0) { pageTabList.size }
    val coroutineScope = rememberCoroutineScope()

    // Runs again whenever the current page changes; for example, moving from page 0 to page 1
    // matches key SleepBank and sets the sleep bank brush, and any other page puts back the main
    // brush.
    LaunchedEffect(pagerState.currentPage) {
        homeViewModel.homeBgBrush = if (pageTabList[pagerState.currentPage].first == "SleepBank") {
            sleepBankBackground
        } else {
            mainBackground
        }
    }
    // Child screens can request a switch of the home tab.
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this collection starts once and lasts while the screen is composed; each
        // emitted value is used as a page index.
        childPagerStateIndex.collect { value ->
            coroutineScope.launch {
                // Scrolling in a separate coroutine keeps the animation from suspending the
                // collector, so a new index can arrive while a scroll is still running.
                pagerState.animateScrollToPage(value)
            }
        }
    }
    // The background reads the brush that the effect above stores on homeViewModel.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(homeViewModel.homeBgBrush)
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        Row(
            Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dpx)
        ) {
            // The selected tab is the pager's current page, so styling follows swipes as well as
            // taps: 19 sp SemiBold in txtColor when selected, 17 sp Medium in txtColor40
            // otherwise.
            pageTabList.forEachIndexed { index, pair ->
                Text(
                    text = pair.second,
                    modifier = Modifier.clickable {
                        // The click handler is not a coroutine, so the suspending scroll runs in
                        // the remembered scope, which is cancelled when the screen leaves
                        // composition.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    fontSize = if (pagerState.currentPage == index) {
                        19.spx
                    } else {
                        17.spx
                    }, color = if (pagerState.currentPage == index) {
                        txtColor
                    } else {
                        txtColor40
                    },
                    fontWeight = if (pagerState.currentPage == index) {
                        FontWeight.SemiBold
                    } else {
                        FontWeight.Medium
                    }
                )
            }
        }
        // weight(1f) gives the pager all the height left under the tab row; with five pages,
        // keeping five beyond the viewport keeps every page composed while switching tabs.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            beyondViewportPageCount = 5,
            userScrollEnabled = true
        ) { index ->
            when (pageTabList[index].first) {
                "Guard" -> {
                    GroupListScreen(controller)
                }

                "Report" -> {
                    FlowerMessageScreen(controller)
                }

                "Stress" -> {
                    // Only the Stress page gets the shared view models; the other pages get just
                    // the navigation controller.
                    HomeStressScreen(
                        controller,
                        homeViewModel,
                        aiChatViewModel,
                        sleepNeedViewModel
                    )
                }

                "Activity" -> {
                    ActScreen(controller)
                }

                "SleepBank" -> {
                    SleepBankScreen(controller)
                }
            }
        }
    }
}
