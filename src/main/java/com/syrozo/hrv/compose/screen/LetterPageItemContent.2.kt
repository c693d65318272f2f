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
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * Draws one envelope entry for items[index] as a lazy-list item body.
 */
internal class LetterPageItemContent(
    private val items: List<MessageInfo>,
    private val viewModel: FlowerMessageViewModel,
    private val requestFlowerMessagePeroid: RequestFlowerMessagePeroid,
    private val navController: NavController,
    private val selectedIndexState: MutableIntState,
) : @Composable (LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise this throws.
        val it = items[index]
        // Rebuilt only when one of these four keys changes. selectedIndexState is not a key, so a
        // different state object passed in later stays unseen by the cached handler.
        val onClick = remember(viewModel, it, requestFlowerMessagePeroid, navController) {
            LetterPageItemClick(
                viewModel = viewModel, item = it, navController = navController, requestFlowerMessagePeroid = requestFlowerMessagePeroid, selectedIndexState = selectedIndexState
            )
        }
        Column(

            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    onClick = onClick
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .width(220.dpx)
                    .wrapContentHeight()
                    .background(color = Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // FillWidth with wrapped height scales the image to the 220 width and keeps its
                // aspect ratio.
                Image(
                    painter = painterResource(R.mipmap.ic_envelope_background),
                    contentDescription = "信件封面",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
                // readOrNot is nullable, so null counts as unread and only an explicit true shows
                // the read seal.
                Image(
                    painter = painterResource(if (it.readOrNot == true) R.mipmap.ic_read_mail else R.mipmap.ic_unread_mail),
                    contentDescription = "封泥",
                    modifier = Modifier
                        .width(50.dpx)
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
            }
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
