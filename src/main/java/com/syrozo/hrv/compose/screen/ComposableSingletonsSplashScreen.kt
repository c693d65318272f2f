/*
 * Holds one stored composable lambda that draws a single pager page. It takes the page index,
 * picks a pair of colors, a title, a caption and an icon for that index, and passes them to
 * PagerView.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrozo.hrv.R

object `ComposableSingletons$SplashScreenKt` {

    // Page content of the splash pager: one HRV level per page
    internal var lambda_1: @Composable PagerScope.(Int) -> Unit = { page ->
        when (page) {
            // Index 0 is the low level. Any index other than 0, 1 or 2 matches no branch, so that
            // page draws nothing.
            0 -> {
                PagerView(
                    colors = listOf(
                        Color(0xFFFDB90A),
                        Color(0xFFB79576)
                    ), titleText = "HRV低", contentText = "综合状态不佳", iconRes = R.mipmap.ic_splash_learn_one
                )
            }

            1 -> {
                PagerView(
                    colors = listOf(
                        Color(0xFFB4E509),
                        Color(0xFF31DCFF)
                    ), titleText = "HRV中", contentText = "综合状态正常", iconRes = R.mipmap.ic_splash_learn_two
                )
            }

            // Pages rise in level from low to medium to high, so each added page needs its own
            // branch here.
            2 -> {
                PagerView(
                    colors = listOf(
                        Color(0xFFFFD231),
                        Color(0xFFFA630A)
                    ), titleText = "HRV高", contentText = "综合状态较好", iconRes = R.mipmap.ic_splash_learn_three
                )
            }
        }
    }
}
