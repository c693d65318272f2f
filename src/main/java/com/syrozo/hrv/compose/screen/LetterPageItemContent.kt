/*
 * Supplies the two lazy-list item renderers of the letter page: LetterDateItemContent draws one
 * date banner per entry of messageInfoForDateList, and LetterPageItemContent draws one envelope
 * card per message. Both share the caller's selectedIndex MutableIntState. Tapping a banner writes
 * that index and requests the entry's messages through requestFlowerMessagePeroid. Tapping an
 * envelope marks the message read and, once that succeeds, reads the same index to reload the
 * messages. Because the index is Compose state, writing it recomposes the banners so the highlight
 * border moves to the new selection.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.lightTextColor
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * Draws one selectable date banner; the caller supplies the shared selection state and the request
 * function used when a banner is tapped.
 */
internal class LetterDateItemContent(
    private val viewModel: FlowerMessageViewModel,
    private val selectedIndex: MutableIntState,
    private val requestFlowerMessagePeroid: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(state: LazyItemScope, index: Int) {
        // The lazy-list index is used directly, so the list's item count must match
        // messageInfoForDateList.
        val it = viewModel.messageInfoForDateList[index]
        // Reading intValue here makes the banner recompose when the selection changes; with
        // selection 2, item 2 gets a lightTextColor border and items 0, 1 and 3 get a transparent
        // one of the same width, so the layout does not shift.
        val selector = if(selectedIndex.intValue == index) lightTextColor else Color.Transparent
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(shape = RoundedCornerShape(25.dpx))
                .border(1.dpx, selector, RoundedCornerShape(25.dpx)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Loads archiveBanner and shows the flower report head drawable while loading and on
            // failure; the 3 dp padding keeps the image inside the box's 1 dp border.
            AsyncImage(model = it.archiveBanner,
                contentDescription = "信件封面",
                modifier = Modifier
                    .width(200.dpx)
                    .wrapContentHeight()
                    .padding(3.dpx)
                    .clip(shape = RoundedCornerShape(25.dpx))
                    .clickable {
                        // The index is written before the lookup below so the lookup reads the new
                        // selection, and getOrNull makes an out-of-range index do nothing.
                        selectedIndex.intValue = index
                        // 请求选择的年月日的消息数据
                        viewModel.messageInfoForDateList.getOrNull(selectedIndex.intValue)?.apply {
                            requestFlowerMessagePeroid(this.archiveId, this.period)
                            // The tapped entry's month is stored on the view model right after its
                            // messages are requested.
                            viewModel.month = this.month
                        }
                    },
                placeholder = painterResource(id = R.drawable.ic_flower_report_head),
                error = painterResource(id = R.drawable.ic_flower_report_head),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Draws one message from items as an envelope with a seal, a title and the creation time, and the
 * whole card opens the letter when clicked.
 */
internal class LetterPageItemContent(
    private val items: List<MessageInfo>,
    private val viewModel: FlowerMessageViewModel,
    private val requestFlowerMessagePeroid: (String, String) -> Unit,
    private val navController: NavController,
    private val selectedIndexState: MutableIntState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items is indexed directly, so index must be within its bounds.
        val it = items[index]
        // The handler survives recomposition and is rebuilt only when a listed key changes.
        // selectedIndexState is not a key, but the handler reads its value only at click time, so
        // it still sees the current selection.
        val onClick = remember(viewModel, it, requestFlowerMessagePeroid, navController) {
            LetterItemClickHandler(
                viewModel = viewModel, item = it, navController = navController, requestFlowerMessagePeroid = requestFlowerMessagePeroid, selectedIndex = selectedIndexState
            )
        }
        // The clickable modifier sits on the outer column, so a tap on the envelope, the title or
        // the time all run the same handler.
        Column(

            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    onClick = onClick
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The envelope image fills the 220 dp box width and sets its height; the 50 dp seal is
            // centered on top of it.
            Box(
                modifier = Modifier
                    .width(220.dpx)
                    .wrapContentHeight()
                    .background(color = Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_envelope_background),
                    contentDescription = "信件封面",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
                // Comparing with true shows the read seal only for an explicit true; any other
                // value shows the unread seal.
                Image(
                    painter = painterResource(if (it.readOrNot == true) R.mipmap.ic_read_mail else R.mipmap.ic_unread_mail),
                    contentDescription = "封泥",
                    modifier = Modifier
                        .width(50.dpx)
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
            }
            // The title uses fixed labels for subType "welcome" and "7_days", and any other
            // subType falls back to the flower_message string. Its gradient runs from top to
            // bottom of the text, because an infinite end offset means the far edge of the drawing
            // area.
            Spacer(modifier = Modifier.height(8.dpx))
            // 标题
            Text(
                text = when (it.subType) {
                    "welcome" -> "欢迎信"
                    "7_days" -> "7天信"
                    else -> stringResource(R.string.flower_message)
                },
                fontSize = 30.spx,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFFF5C00), Color(0xFFFFA267)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                ),

                )
            // The creation time is shown as given. Border comes before padding, so the gray
            // rounded outline wraps the padded text.
            Spacer(modifier = Modifier.height(8.dpx))
            // 时间
            Text(
                text = it.createTime,
                modifier = Modifier
                    .border(
                        width = 1.dpx,
                        color = Color.Gray,
                        shape = RoundedCornerShape(16.dpx)
                    )
                    .padding(horizontal = 16.dpx, vertical = 6.dpx),
                color = Color.Gray,
                fontSize = 13.spx,
                textAlign = TextAlign.Center
            )
        }

    }
}
