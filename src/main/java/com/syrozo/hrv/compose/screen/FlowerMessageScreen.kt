/*
 * Shows a report tab and a letter tab above a HorizontalPager. The TabRow, its indicator and the
 * pager all read one pagerState, so swiping and tapping stay in step. Whether the screen runs as
 * its own page is decided once, from the host activity's "page" extra. That flag switches the
 * background and decides whether a title bar is shown. Each page's content comes from
 * FlowerMessagePageContent, which receives the controller and the shared view model.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.transparentBrush
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.viewmodel.ReportViewModel
import kotlinx.coroutines.launch

/**
 * 花花来信：专题报告页和信件页，两页共用一个 ReportViewModel。
 * Opened as its own page (route "FlowerMessageScreen") it shows a title bar with back; as the
 * "Report" tab of HomeScreen it shows only the tab row and the pages.
 */
@Composable
fun FlowerMessageScreen(
    controller: NavController = rememberNavController(),
    viewModel: ReportViewModel = viewModel()
) {
    // Used both to read the host activity's intent and to close it from the title bar.
    val context = LocalContext.current
    // Click handlers are not coroutines, so tab scrolls are launched in this scope. Compose
    // cancels the scope when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Page order follows FlowerMessagePageContent: 0 is the report page, 1 the letter page.
    val tabs = listOf(stringResource(R.string.health_report), stringResource(R.string.flower_message))
    // pageCount is a lambda over tabs, giving two pages: 0 for the report and 1 for the letters.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // remember has no keys, so the extra is read only once while this composable stays in
    // composition. Any value other than "FlowerMessageScreen" counts as embedded.
    val isOwnPage = remember {
        context.withActivity { intent.getStringExtra("page") } == "FlowerMessageScreen"
    }
    // The page background is drawn only in own-page mode. Embedded, it uses a transparent brush.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isOwnPage) mainBackground else transparentBrush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the standalone page gets a title bar with a back arrow, and that arrow closes the
        // host activity.
        if (isOwnPage) {
            TitleBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.txt_flower_message),
                showBackIcon = true,
                onBackClick = { context.finish() }
            )
        }
        // The tab row and the pager share pagerState, as on MyFlowerScreen.
        TabRow(selectedTabIndex = pagerState.currentPage,
            containerColor = Color.Transparent, contentColor = Color.Transparent,
            indicator = { tabPositions ->
                TabIndicatorDrawer(tabPagerState = pagerState)(tabPositions = tabPositions)
            }, tabs = {
                tabs.forEachIndexed { index, title ->
                    val interactionSource = remember { MutableInteractionSource() }
                    // Each tab remembers its own interaction source, and indication = null turns
                    // off the ripple on tap. The tap launches scrollToTab for that tab's index.
                    Box(
                        modifier = Modifier
                            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                                scope.launch { scrollToTab(pagerState, index) }
                            })
                            .padding(8.dpx),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The label follows pagerState.currentPage. The current tab is black and
                        // bold, the others gray and normal weight.
                        Text(text = title, modifier = Modifier.align(Alignment.Center),
                            color = if (pagerState.currentPage == index) Color.Black else Color.Gray,
                            fontSize = 16.spx, fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            })
        // FlowerMessagePageContent returns a function that is called here with the pager scope as
        // receiver and the page index.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            FlowerMessagePageContent(controller, viewModel)(this, page)
        }
    }
}
