/*
 * Shows a full-height bottom sheet listing the winnerList of a LastRankDetailBean: each winner
 * gets a title, a dashed divider and one row per prize holder with avatar, user name and prize
 * text. Callers open it with showLastRankDataBottom, which stores the bean in the shared
 * lastRankData state and raises a private visibility flag. ActLastPersonSheet must already be in
 * the composition tree to react to that flag. Closing, by dismissLastRankListSheet or by the user,
 * only lowers the flag, so the last bean stays in lastRankData until the next open replaces it.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.LastRankDetailBean
import com.syrozo.hrv.bean.Winner
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.rankTextColor
import com.syrozo.hrv.compose.base.txtColor

/**
 * Snapshot state read by LastRankListContent, so replacing the bean recomposes the open sheet with
 * the new rows.
 */
val lastRankData = mutableStateOf<LastRankDetailBean?>(null)
/**
 * Read inside ActLastPersonSheet, so flipping it adds or removes the whole sheet from composition.
 */
private var showLastRankList by mutableStateOf(false)

/**
 * The bean is stored before the flag is raised, so the sheet's first frame already has data to
 * show instead of an empty list.
 */
fun showLastRankDataBottom(bean: LastRankDetailBean) {
    lastRankData.value = bean
    showLastRankList = true
}

/**
 * Leaves lastRankData untouched, and nothing in this file clears it.
 */
fun dismissLastRankListSheet() {
    showLastRankList = false
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActLastPersonSheet() {
    // While false, the sheet and its remembered state leave composition, so each opening starts
    // from a fresh sheet state.
    if (showLastRankList) {
        val coroutineScope = rememberCoroutineScope()

        // With skipPartiallyExpanded set to true, the sheet has no half-open stop; it opens fully
        // expanded and a drag down dismisses it.
        val lastRankSheetState =
            rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // A swipe down or a tap outside the sheet calls onDismissRequest, which lowers the same
        // flag that dismissLastRankListSheet does. The empty dragHandle lambda means no handle is
        // drawn above the content.
        ModalBottomSheet(
            onDismissRequest = {
                showLastRankList = false
            },
            sheetState = lastRankSheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {
            },

            content = {
                LastRankListContent()
            }
        )
    }
}

@Composable
fun LastRankListContent() {
    // All rows sit in one item, so they are composed together rather than loaded lazily one by
    // one.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            // With no bean stored, the item is empty and the sheet opens with no rows.
            lastRankData.value?.let {
                // toMutableList hands LastRankListItem a new list, so changes to it do not reach
                // the bean's own winnerList.
                LastRankListItem(list = it.winnerList.toMutableList())
            }

        }
    }
}

@Composable
fun LastRankListItem(list: MutableList<Winner>) {
    // For each winner, the title comes first, then the divider, then one row per prize, with a 28
    // dpx gap before the next winner.
    for (winner in list) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 28.dpx)) {
            Text(
                text = winner.title,
                modifier = Modifier,
                color = txtColor,
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold
            )

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()

                    .padding(top = 13.dpx, bottom = 7.dpx)
            ) {
                // The Canvas has no height set, so size.height is zero and the line runs flat
                // across the full width. It uses 5 px dashes with 5 px gaps and a 4 px stroke, in
                // black at 30% opacity.
                drawLine(
                    start = Offset(0f, 0f),
                    end = Offset(size.width, size.height),
                    strokeWidth = 4f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0f),
                    color = Color(0xFF000000).copy(alpha = 0.3f)
                )

            }
            // A winner with an empty rankingPrizeList shows only its title and divider.
            for (prize in winner.rankingPrizeList) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 13.dpx)

                ) {

                    val placeholderResId = R.drawable.ic_avatar_placeholder
                    val errorResId = R.drawable.ic_avatar_placeholder

                    // The image is clipped to a 31 dpx circle with a white 1 dpx ring. The
                    // trailing padding insets it 1 dp inside that ring. The same drawable is shown
                    // while the image loads and if it fails.
                    AsyncImage(
                        model = prize.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(31.dpx)
                            .clip(CircleShape)
                            .border(1.dpx, Color.White, CircleShape)
                            .padding(1.dp)
                        ,
                        placeholder = painterResource(errorResId),
                        error = painterResource(placeholderResId),
                        contentScale = ContentScale.Crop
                    )

                    Text(
                        text = prize.userName,
                        modifier = Modifier.padding(start = 9.dpx),
                        color = txtColor.copy(alpha = 0.5f),
                        fontSize = 13.spx,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    // weight(1f) gives this text all the width the avatar and name leave.
                    // TextAlign.End then pushes the prize text to the right edge, and
                    // rankTextColor fills the glyphs as a brush.
                    Text(
                        text = prize.winText,
                        style = TextStyle(
                            brush = rankTextColor,
                            fontSize = 13.spx,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.End
                        ),
                        modifier = Modifier
                            .weight(1f)

                    )
                }
            }


        }
    }
}
