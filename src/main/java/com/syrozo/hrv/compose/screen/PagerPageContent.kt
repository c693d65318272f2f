/*
 * Chooses the content for one pager page. Page 0 shows level benefits and page 1 shows growth
 * records, and any other page renders nothing. The lists, view model and pet state come from the
 * caller and are passed on unchanged.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.bean.GrowthsRecordItemBean
import com.syrozo.hrv.bean.LevelRightBean
import com.syrozo.hrv.bean.PetsInfoDtoBean
import com.syrozo.hrv.viewmodel.PetsIndexViewModel

class PagerPageContent(
    private val levelRightList: SnapshotStateList<LevelRightBean>,
    private val viewModel: PetsIndexViewModel,
    private val growthsRecordList: SnapshotStateList<GrowthsRecordItemBean>,
    private val petsInfoDto: MutableState<PetsInfoDtoBean>
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        when (page) {
            // The level is converted to a zero-based index and clamped to 0..7: level 1 gives 0,
            // level 9 or higher gives 7, and level 0 or below gives 0.
            0 -> LevelBenefitsContent(
                initialIndex = (petsInfoDto.value.currentLevel - 1).coerceIn(0, 7),
                currLevelRightList = levelRightList,
                model = viewModel
            )

            1 -> GrowthProgressContent(growthsList = growthsRecordList)
        }
    }
}
