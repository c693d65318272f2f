package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.lightTextColor
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

private class LetterPageItemContent(
    private val viewModel: FlowerMessageViewModel,
    private val selectedIndex: MutableIntState,
    private val requestFlowerMessagePeroid: (String, String) -> Unit
): (LazyItemScope, Int, Composer, Int) -> Unit{
    override operator fun invoke(state: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // index must lie within messageInfoForDateList, otherwise this lookup throws.
        val it = viewModel.messageInfoForDateList[index]
        // Only the selected item shows a visible border; the others draw it transparent.
        val selector = if(selectedIndex.intValue == index) lightTextColor else Color.Transparent
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(shape = RoundedCornerShape(25.dpx))
                .border(1.dpx, selector, RoundedCornerShape(25.dpx)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Placeholder and error use the same drawable, so a failed banner looks the same as
            // one still loading.
            AsyncImage(model = it.archiveBanner,
                contentDescription = "信件封面",
                modifier = Modifier
                    .width(200.dpx)
                    .wrapContentHeight()
                    .padding(3.dpx)
                    .clip(shape = RoundedCornerShape(25.dpx))
                    .clickable {
                        // The selection is written first so the lookup below reads this index;
                        // getOrNull skips the request and the month update if the list no longer
                        // has it.
                        selectedIndex.intValue = index
                        // 请求选择的年月日的消息数据
                        viewModel.messageInfoForDateList.getOrNull(selectedIndex.intValue)?.apply {
                            requestFlowerMessagePeroid(this.archiveId, this.period)
                            viewModel.setMonth(this.month)
                        }
                    },
                placeholder = painterResource(id = R.drawable.ic_flower_report_head),
                error = painterResource(id = R.drawable.ic_flower_report_head),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
