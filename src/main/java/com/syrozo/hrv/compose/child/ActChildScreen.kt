/*
 * Builds a scrollable page from the `shareData` of `ActViewModel`: a banner, a period line, prize
 * categories, a tappable last-winners row, a dashed divider, description text, an optional card
 * for the user's own ranking, and a footer. The page reports its measured pixel height plus the
 * status-bar inset to the caller through `onClick`. The last-winners row uses `lastRankData` when
 * it is already set, and otherwise asks `lastRank` for it before opening the bottom sheet. Each
 * field is read from `shareData.value` with a null fallback, so the layout still renders with
 * empty text and no lists before any data exists.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.screen.LevelDetailItem
import com.syrozo.hrv.compose.screen.RankLevelItem
import com.syrozo.hrv.compose.sheet.showLastRankDataBottom
import com.syrozo.hrv.compose.view.BottomDescView
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.viewmodel.ActViewModel

/**
 * The `model` default comes from `viewModel()`, so it is scoped to the current ViewModel owner.
 * Despite its name, `onClick` receives a height in pixels, not a click event.
 */
@Composable
fun ActChildScreen(
    model: ActViewModel = viewModel(),
    onClick: ((Int) -> Unit)? = null
) {
    val context = LocalContext.current
    val shareData = model.shareData
    val density = LocalDensity.current
    // `top` is an Int in pixels. `bottom` is a Dp value and is used only in the log message below.
    val top = WindowInsets.statusBars.getTop(density)
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val scrollState = rememberScrollState()
    // The lambda is remembered with the insets and the callback as keys, so `onGloballyPositioned`
    // gets a fresh lambda only when one of them changes.
    val onPositioned = remember(bottom, onClick, top) {
        { it: LayoutCoordinates ->
                LogUtils.w("sync -> 当前布局高度: ${it.size.height} \n当前导航栏高度: $bottom")
            // A zero height, such as before content is laid out, is not reported. For example, a
            // measured height of 1800 px with a 72 px status bar calls `onClick(1872)`.
            if (it.size.height != 0) {
                onClick?.invoke(it.size.height + top)
            }
        }
    }
    // `onGloballyPositioned` comes after `verticalScroll` in the chain, so it measures the full
    // scrollable content, not only the visible viewport.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .verticalScroll(scrollState)
        .onGloballyPositioned(onPositioned),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top) {
        // `allowHardware(false)` makes Coil decode into a software bitmap. `FillWidth` scales the
        // banner to the screen width and keeps its aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(shareData.value?.shareBanner)
                .allowHardware(false)
                .build(),
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth(),
            contentDescription = null
        )
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Image(
                painter = painterResource(R.mipmap.ic_rank_date),
                modifier = Modifier.size(17.dp),
                contentDescription = null
            )
            // `weight(1f)` gives the period text all of the row's width that the 17dp icon does
            // not use.
            Text(text = model.shareData.value?.peroid?:"",
                color = txtColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 11.dp),
                fontSize = 15.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold)
        }
        // The padding comes before the background, so the 13dp gaps above and below stay white and
        // only the inner area is tinted.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
            .background(color = Color(0xFFF0EDF7)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // A null or empty category list leaves this tinted column with no children.
            model.shareData.value?.rankingPrizeCategoriesList?.forEach {
                LevelDetailItem(item = it)
            }
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .clickable {
                // A cached result opens the sheet directly without calling `lastRank`.
                // `return@clickable` leaves only the click lambda.
                if (model.lastRankData.value != null) {
                    model.lastRankData.value?.let { showLastRankDataBottom(it) }
                    return@clickable
                }
                // When `shareData` has no `rankId`, `lastRank` is called with an empty string.
                val rankId = model.shareData.value?.rankId ?: ""
                // The sheet opens only when the callback delivers a non-null bean. A null result
                // does nothing visible.
                model.lastRank(rankId) { bean ->
                    if (bean != null) {
                        showLastRankDataBottom(bean)
                    }
                }
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Image(
                painter = painterResource(R.mipmap.ic_rank_person),
                contentDescription = null,
                modifier = Modifier.size(
                    width = 17.dp,
                    height = 14.dp
                )
            )
            Text(text = "上期获奖名单",
                modifier = Modifier.padding(start = 11.dp),
                fontSize = 13.sp,
                color = txtColor.copy(alpha = 0.5f),
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold)
            // This weighted inner row takes the remaining width and uses `Arrangement.End`, which
            // pushes the winner avatars and the arrow to the right edge.
            Row(modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End) {
                RankLevelItem(
                    list = model.shareData.value?.lastWinnerList
                )
                Image(
                    painter = painterResource(R.mipmap.ic_rank_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = 8.dp,
                        height = 14.dp
                    )
                )
            }
        }
        // The Canvas has no height of its own, so `size.height` is 0. The line therefore runs
        // horizontally across the padded width, as 4px strokes in a 5px-on, 5px-off dash pattern.
        Canvas(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 0.dp), onDraw = {
            drawLine(
                color = Color(0xFFD6D6D6),
                start = Offset(x = 0f, y = 0f),
                end = Offset(x = this.size.width, y = this.size.height),
                strokeWidth = 4f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f)),
                alpha = 1f
            )
        } )
        // A fixed 24sp line height keeps the spacing of multi-line description text steady at the
        // 13sp font size.
        Text(text = model.shareData.value?.text?:"",
            color = txtColor,
            modifier = Modifier.padding(start = 20.dp,
                top = 18.dp,
                end = 20.dp,
                bottom = 0.dp),
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp)
        // The whole personal ranking card is skipped when `myRankingInfo` is null.
        if (model.shareData.value?.myRankingInfo != null) {
            // The two padding calls add together: 36dp at the start, 22dp at the end, 21dp at the
            // top and 17dp at the bottom.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, top = 0.dp, end = 19.dp, bottom = 0.dp)
                .padding(
                    start = 17.dp,
                    top = 21.dp,
                    end = 3.dp,
                    bottom = 17.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // The 30dp minimum width keeps the avatar in the same place whether the rank has
                // one digit or several.
                Text(text = model.shareData.value?.myRankingInfo?.ranking.toString(),
                    color = txtColor,
                    modifier = Modifier.widthIn(min = 30.dp),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold)
                // The same placeholder drawable is shown while the avatar loads and when loading
                // fails. The white circular border is added before the clip to the circle.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(model.shareData.value?.myRankingInfo?.avatar)
                        .allowHardware(false)
                        .build(),
                    modifier = Modifier
                        .padding(start = 18.dp)
                        .size(37.dp)
                        .border(1.dp, Color.White, CircleShape)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                    error = painterResource(R.drawable.ic_avatar_placeholder),
                    contentScale = ContentScale.Crop,
                    contentDescription = null
                )
                Column(modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(text = model.shareData.value?.myRankingInfo?.userName?:"",
                            modifier = Modifier,
                            color = txtColor,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Medium)
                        // A gradient end of `Float.POSITIVE_INFINITY` in x makes the gradient
                        // stretch across the badge's full drawn width. The padding after the
                        // background insets the icon and title 3dp inside the colored area.
                        Row(modifier = Modifier
                            .height(18.dp)
                            .padding(start = 5.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFF9D35F6),
                                        Color(0xFFEB52B0)
                                    ),
                                    start = Offset(x = 0f, y = 0f),
                                    end = Offset(x = Float.POSITIVE_INFINITY, y = 0f)
                                ),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(start = 3.dp, top = 0.dp, end = 3.dp, bottom = 0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start) {
                            Image(
                                painter = painterResource(R.mipmap.ic_rank_type),
                                contentDescription = null,
                                modifier = Modifier.size(
                                    width = 8.dp,
                                    height = 8.dp
                                )
                            )
                            Text(text = model.shareData.value?.myRankingInfo?.nickTitle?:"",
                                modifier = Modifier.padding(start = 3.dp),
                                color = Color.White,
                                fontSize = 8.sp,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Medium)
                        }
                    }
                    // The target text is drawn at half the alpha of `txtColor`, placing it
                    // visually below the user name.
                    Text(text = model.shareData.value?.myRankingInfo?.targetText?:"",
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 5.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        color = txtColor.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium)
                }
            }
        }
        // The footer gets 20dp of space above it and comes last in the scrolling column, so it
        // adds to the height passed to `onClick`.
        BottomDescView(modifier = Modifier.padding(
            start = 0.dp,
            top = 20.dp,
            end = 0.dp,
            bottom = 0.dp
        ))
    }
}
