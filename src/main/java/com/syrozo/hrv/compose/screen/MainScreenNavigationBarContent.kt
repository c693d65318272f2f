/*
 * Builds the bottom navigation bar items from a fixed list of routes and labels, using the shared
 * PagerState both to mark the selected item and to scroll on click. A click either scrolls the
 * pager to that item's index or, for the AI chat route, opens an activity with data from the
 * HomeViewModel. It then may log an analytics event or call childPagerIndex(0). Each item writes
 * its measured height into a shared MutableIntState.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.common.childPagerIndex
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * pagerState, coroutineScope and navigationBarHeight come from the caller, so clicks and size
 * changes act on the caller's state rather than on local copies.
 */
class MainScreenNavigationBarContent(
    private val pagerState: PagerState,
    private val context: Context,
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
    private val navigationBarHeight: MutableIntState
) {
    /**
     * Declared as an operator so the caller can write content(this) inside a Row;
     * NavigationBarItem is a RowScope extension, which is why the scope is passed in.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Position in this list is used as the page number. Sleep at index 1 is shown as selected
        // when currentPage is 1 and scrolls to page 1, so reordering the list changes which page
        // each item targets.
        val navigationItems = listOf(
            "HomeScreen" to "首页",
            "SleepScreen" to "睡眠",
            "AiChatScreen" to "AI花花",
            "RecoveryScreen" to "恢复",
            "MeScreen" to stringResource(R.string.mine)
        )
        navigationItems.forEachIndexed { index, (route, label) ->
            rowScope.NavigationBarItem(
                selected = pagerState.currentPage == index,
                onClick = {
                    if (route == "AiChatScreen") {
                        // The AI chat item never scrolls the pager; it starts an activity with the
                        // current thought-chain question id and title, the HRV state and the HRV
                        // type, so its index 2 only matters for the selected check.
                        SyroZoActivityNavUtil.navChartAiActivity(
                            context,
                            viewModel.currentThoughtChainBean.questionId,
                            viewModel.currentThoughtChainBean.title,
                            viewModel.mHeartRateVariabilityState,
                            ThoughtChainType.HRV.type
                        )
                    } else {
                        coroutineScope.launch {
                            // Jumps straight to the page without animation, unlike
                            // MainScreenPagerCollector, which animates. It is launched because
                            // scrollToPage suspends and onClick is not a suspend lambda.
                            pagerState.scrollToPage(index)
                        }
                    }
                    // 友盟统计；点首页时重置子页面索引
                    when (route) {
                        "SleepScreen" -> {
                            context.onUMEvent(
                                "view_sleep_page"
                            )
                        }

                        "HomeScreen" -> {
                            // Runs on every Home tap, even when Home is already selected; taps on
                            // Me and AI chat get no extra action in this when.
                            coroutineScope.launch {
                                childPagerIndex(0)
                            }
                        }

                        "RecoveryScreen" -> {
                            context.onUMEvent(
                                "view_recover_page"
                            )
                        }
                    }
                },
                icon = {
                    if (route == "AiChatScreen") {
                        // 使用 Image 代替 Icon 来显示 AI 标签图
                        androidx.compose.foundation.Image(
                            painter = painterResource(id = com.syrozo.hrv.R.mipmap.icon_tab_ai_flower),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        // 对于其他页面使用 Icon
                        val iconRes = when (route) {
                            "HomeScreen" -> R.drawable.nav_home_select
                            "SleepScreen" -> R.drawable.nav_sleep_select
                            "RecoveryScreen" -> R.drawable.nav_recovery_select
                            "MeScreen" -> R.drawable.nav_me_select
                            else -> R.drawable.nav_home_select
                        }
                        // Routes outside the four known names fall back to the home icon; the tint
                        // uses the same index check as selected, giving mainColor or txtColor.
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(0.dpx)
                                .size(24.dpx),
                            tint = if (pagerState.currentPage == index) mainColor else txtColor
                        )
                    }
                },
                modifier = Modifier.onSizeChanged {
                    // Every item writes its own height into the same state, so the value ends up
                    // as the height of whichever item was measured last.
                    navigationBarHeight.intValue = it.height
                },
                label = if (route == "AiChatScreen") {
                    {}
                } else {
                    {
                        // The AI chat item gets an empty label lambda, so only its full-width
                        // image shows; the other items show a 12sp label colored by selection.
                        Text(
                            text = label,
                            modifier = Modifier.padding(0.dpx),
                            color = if (pagerState.currentPage == index) {
                                colorResource(R.color.bottom_select)
                            } else {
                                colorResource(R.color.txt_color)
                            },
                            fontSize = 12.sp
                        )
                    }
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = colorResource(R.color.bottom_select),
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = colorResource(R.color.bottom_no_select)
                )
            )
        }
    }
}
