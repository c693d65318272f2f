/*
 * Renders one lazy grid cell from the growth record at the given index.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.syrozo.hrv.bean.GrowthsRecordItemBean

class GrowthProgressItemContent(
    private val growthsList: List<GrowthsRecordItemBean>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within growthsList, or the list lookup throws.
        GrowthCard(growthsList[index])
    }
}
