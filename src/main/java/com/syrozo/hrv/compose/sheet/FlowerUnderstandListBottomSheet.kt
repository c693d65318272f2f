/*
 * Keeps an app-wide, observable list of flower-care entries and shows it in a modal bottom sheet
 * whose visibility is one file-level state flag. Callers build entries with
 * getFlowerUnderstandItem, insert or replace them by id with setFlowerUnderstandItem, and open or
 * close the sheet with showUnderstandListBottom and dismissUnderstandListSheet.
 * FlowerUnderstandListBottomSheet must stay in the composition for the flag to have any effect.
 * The content lays the entries out as alternating big and small speech bubbles. Tapping one hands
 * it to showHuaHuaCare, marks it read in the list and stores a per-id tag in SPUtils.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.dialog.showHuaHuaCare
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

/**
 * Shared visibility flag read by FlowerUnderstandListBottomSheet. Because it is snapshot state,
 * changing it from the show or dismiss functions or from the dismiss callback recomposes the sheet
 * in or out.
 */
private var showUnderstandList by mutableStateOf(false)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlowerUnderstandListBottomSheet() {
    // Nothing is composed while the flag is false, so the sheet state and the list's scroll
    // position are created fresh each time the sheet opens.
    if (showUnderstandList) {
        val scope = rememberCoroutineScope()
        var selectedItem by remember { mutableIntStateOf(3) }
        // Unspecified container and content colours plus an empty drag handle give the sheet no
        // fill or handle of its own, so only what FlowerUnderstandListContent draws is seen.
        // skipPartiallyExpanded makes it open straight to the expanded state. Swiping it away or
        // tapping outside clears the flag.
        ModalBottomSheet(
            onDismissRequest = {
                showUnderstandList = false
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {}
        ) {
            FlowerUnderstandListContent()
        }
    }
}

/**
 * Entries shown by the sheet, in insertion order. As a snapshot state list, every add, replacement
 * or clear recomposes the bubbles. Only setFlowerUnderstandItem and cleanUnderstandList change it.
 */
private val understandList = mutableStateListOf<FlowerUnderstandBean>()
fun showUnderstandListBottom() {
    showUnderstandList = true
}
fun dismissUnderstandListSheet() {
    showUnderstandList = false
}

/**
 * Builds an entry from an id alone. Id 1 gives the noon-rest title and 2 the daily summary title;
 * every other id, including 0 or negatives, falls back to the sleep summary and advice title. The
 * remaining fields of FlowerUnderstandBean keep their constructor defaults, and the list is not
 * touched, so pass the result to setFlowerUnderstandItem to show it.
 */
fun getFlowerUnderstandItem(id: Long): FlowerUnderstandBean {
    var title = when (id) {
        1L -> {
            "中午了，休息下吧！"
        }

        2L -> {
            "今日总结"
        }

        else -> {
            "睡眠总结及今日建议"
        }
    }
    return FlowerUnderstandBean(id, title)
}
fun setFlowerUnderstandItem(bean: FlowerUnderstandBean) {
    // Matches by id only, so the list holds at most one entry per id as long as every insert goes
    // through here. If duplicates were present, only the first would be replaced.
    val understandIndex = understandList.indexOfFirst {
        it.id == bean.id
    }
    if (understandIndex != -1) {
        // Replacing in place keeps the entry's position, and therefore its bubble style, which
        // depends on index parity. Example: with ids [3, 1], inserting id 1 again updates index 1,
        // while a new id 2 is appended at index 2 and drawn as a big bubble.
        understandList[understandIndex] = bean.copy()
    } else {
        understandList.add(bean)
    }
}
/**
 * Empties the entries without closing the sheet; an open sheet just recomposes with no bubbles.
 */
fun cleanUnderstandList() {
    understandList.clear()
}
@Composable
fun FlowerUnderstandListContent() {
    // The Box stacks its three children from the same top-start origin, so the header text, the
    // decorative images and the bubble list overlap. The bubble list relies on its own top padding
    // to clear the header.
    Box(modifier = Modifier
        .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.flower_understand_you),
                style = TextStyle(
                    color = txtColor,
                    fontSize = 22.spx,

                    fontWeight = FontWeight.Medium
                )
            )

        }
        Row(modifier = Modifier
            .padding(start = 55.dp, top = 23.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Decorative images with empty content descriptions. Their heights are fixed, and
            // FillHeight scales the width to match.
            Image(painter = painterResource(R.mipmap.ic_huahua_small_cloud_bg),
                "", modifier = Modifier
                    .height(70.dp),
                contentScale = ContentScale.FillHeight
            )
            Image(painter = painterResource(R.mipmap.ic_huahua_down_bg),
                "", modifier = Modifier
                    .padding(start = 30.dp, top = 20.dp)
                    .height(139.dp),
                contentScale = ContentScale.FillHeight
            )


        }
        // Only this column scrolls; the header and images stay fixed behind it.
        Column(modifier = Modifier
            .padding(start = 30.dpx, end = 30.dpx)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start) {
            // Even items use the big bubble, odd items the small bubble aligned to the end
            understandList.forEachIndexed { index, flowerUnderstandBean ->
                if (index % 2 == 0) {
                    // Big bubble: 80% of the column width, aligned to the start. The 120.dp gap
                    // above it applies to every even index, not only the first.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .padding(top = 120.dp)
                            .clickable {
                                // Tap handling is the same for both bubble styles. It first shows
                                // the care view for this entry. It then writes back a copy marked
                                // read, which setFlowerUnderstandItem finds by id and replaces at
                                // the same index. Finally it persists a tag keyed by id whose
                                // value joins today's date and the id; for id 2, key
                                // flower_understand_tag_2 gets today's date followed by -2.
                                showHuaHuaCare(flowerUnderstandBean)
                                setFlowerUnderstandItem(
                                    flowerUnderstandBean.copy(
                                        isRead = true
                                    )
                                )
                                SPUtils.getInstance().put(
                                    "flower_understand_tag_${flowerUnderstandBean.id}",
                                    "${TimeDateUtils.getTodayDate()}-${flowerUnderstandBean.id}"
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The bubble image fills the Box width and sets its height. The text
                        // column is drawn on top, padded to sit inside the bubble's outline.
                        Image(
                            painter = painterResource(R.mipmap.bg_undersand_bubble_big),
                            null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillWidth
                        )
                        Column(
                            modifier = Modifier.padding(
                                start = 51.dpx,
                                top = 40.dpx,
                                end = 29.dpx
                            ),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = flowerUnderstandBean.title,
                                modifier = Modifier.padding(
                                    0.dpx
                                ),
                                style = TextStyle(
                                    color = Color(0xFFFF7645),
                                    fontSize = 15.spx,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                            // The entry's timestamp is turned into display text by TimeDateUtils,
                            // below the title.
                            Text(
                                text = TimeDateUtils.getYearMonthWorkDetailTime(
                                    flowerUnderstandBean.timestamp
                                ),
                                modifier = Modifier.padding(
                                    top = 3.dpx

                                ),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 13.spx,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                            // Newlines are stripped so the text flows as one paragraph. maxLines 3
                            // with an ellipsis caps the bubble height however long contentAnno is.
                            Text(
                                text = flowerUnderstandBean.contentAnno.toString()
                                    .replace("\n", ""),
                                modifier = Modifier.padding(
                                    top = 3.dpx

                                ),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 13.spx,
                                    lineHeight = 20.spx
                                ),
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis

                            )
                        }
                    }

                } else {
                    // Small bubble: Arrangement.End pushes the 57%-wide Box to the end edge. Small
                    // bubbles therefore sit on the opposite side from the big ones as the index
                    // alternates.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .clickable {
                                // Same three steps as the big bubble's tap: show, mark read by id,
                                // persist the tag.
                                showHuaHuaCare(flowerUnderstandBean)
                                setFlowerUnderstandItem(
                                    flowerUnderstandBean.copy(
                                        isRead = true
                                    )
                                )
                                SPUtils.getInstance().put(
                                    "flower_understand_tag_${flowerUnderstandBean.id}",
                                    "${TimeDateUtils.getTodayDate()}-${flowerUnderstandBean.id}"
                                )
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.57f)
                        ) {
                            // The smaller bubble image, sized the same way as the big one, from
                            // the Box width.
                            Image(
                                painter = painterResource(R.mipmap.bg_huahua_bubble_small),
                                null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                contentScale = ContentScale.FillWidth
                            )
                            Column(
                                modifier = Modifier.padding(
                                    start = 38.dpx,
                                    top = 35.dpx,
                                    end = 21.dpx,
                                    bottom = 23.dpx
                                ),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Same three texts as the big bubble at smaller font sizes. The
                                // date and content use 2.dpx padding on every side instead of top
                                // only.
                                Text(
                                    text = flowerUnderstandBean.title,
                                    modifier = Modifier.padding(
                                        0.dpx
                                    ),
                                    style = TextStyle(
                                        color = Color(0xFFFF7645),
                                        fontSize = 11.spx,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                                Text(
                                    text = TimeDateUtils.getYearMonthWorkDetailTime(
                                        flowerUnderstandBean.timestamp
                                    ),
                                    modifier = Modifier.padding(
                                        2.dpx
                                    ),
                                    style = TextStyle(
                                        color = Color.Black,
                                        fontSize = 10.spx,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                                Text(
                                    text = flowerUnderstandBean.contentAnno.toString()
                                        .replace("\n", ""),
                                    modifier = Modifier.padding(
                                        2.dpx
                                    ),
                                    style = TextStyle(
                                        color = Color.Black,
                                        fontSize = 8.spx,
                                        lineHeight = 13.spx
                                    ),
                                    maxLines = 3,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
