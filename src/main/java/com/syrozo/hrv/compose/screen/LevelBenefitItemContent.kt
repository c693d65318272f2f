/*
 * Renders one lazy grid cell by taking the level benefit entry at the given index and passing its
 * fields to BenefitCard.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrozo.hrv.bean.LevelRightBean

class LevelBenefitItemContent(
    private val levelRightList: SnapshotStateList<LevelRightBean>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Each field is read from the snapshot list, so a change to the list recomposes this cell;
        // the index must be in range.
        val title = levelRightList[index].title
        val content = levelRightList[index].content
        val color = levelRightList[index].color
        val status = levelRightList[index].status
        val bgImg = levelRightList[index].bgImg
        BenefitCard(title, content, color, status, bgImg)
    }
}
