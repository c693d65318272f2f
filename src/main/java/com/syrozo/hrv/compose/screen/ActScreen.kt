/*
 * Renders a tab with a swipeable banner carousel above a list of ranking cards, all inside a
 * pull-to-refresh container. ActScreen loads banners into a local snapshot list on first
 * composition and reloads them when the user pulls. The ranking cards come from the view model's
 * dataList, which ActScreen reads but never writes. ActLevelItem draws each card: it opens a
 * detail screen when tapped and shows up to five overlapping joiner avatars, followed by the
 * user's rank.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BannerBean
import com.syrozo.hrv.bean.RankingBean
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.ActViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the screen's state: the banner list and the pager live here, while loading goes through
 * model.getLevelList, whose callback receives a nullable result. The refreshing flag is local and
 * is not tied to the load. The spinner's lifetime is therefore set by a timer, not by the
 * response.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActScreen(
    controller: NavHostController = rememberNavController(),
    model: ActViewModel = viewModel()
) {
    val context = LocalContext.current
    // A snapshot list, so the pager and its pages recompose when banners are added or cleared. It
    // survives recomposition but not leaving the composition.
    val list = remember { mutableStateListOf<BannerBean>() }
    // The page count is read through the lambda, so it follows the list: there are zero pages
    // until the first load delivers banners.
    val pagerState = rememberPagerState(pageCount = { list.size })
    var refreshing by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // The Unit key runs this load once per entry into composition. It appends without clearing
    // first. A null result or a null bannerList leaves the list empty.
    LaunchedEffect(key1 = Unit) {
        context.withActivity {
            model.getLevelList {
                it?.bannerList?.let { banner ->
                    list.addAll(banner)
                }
            }
        }
    }
    // Shared handler for the pull gesture. Only a true argument shows the spinner, and the delayed
    // reset below runs in either case.
    val onRefresh: (refreshing: Boolean) -> Unit = {
        if (it) {
            refreshing = true
        }
        model.getLevelList {
            // Banners are replaced only when the response has a bannerList; on null the old
            // banners stay on screen.
            it?.bannerList?.let {
                list.clear()
                list.addAll(it)
            }
            it?.rankingList?.let { list ->
                list.forEach { bean ->

                }
            }
        }
        coroutineScope.launch {
            // The spinner hides after a fixed 1200 ms, whether or not the reload callback has run
            // yet.
            delay(1200)
            refreshing = false
        }
    }
    // The pull state calls onRefresh once the user releases past the threshold, and always passes
    // true.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = { onRefresh(true) })
    Box(modifier = Modifier
        .systemBarsPadding()
        .fillMaxSize()
        .pullRefresh(state = pullRefreshState), contentAlignment = Alignment.TopStart) {
        LazyColumn(modifier = Modifier
            .padding(top = 10.dpx)
            .padding(horizontal = 20.dpx)
            .fillMaxSize()) {
            // The pager and every ranking card sit in this one item, so all cards are composed
            // together rather than lazily.
            item {
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { index ->
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            // Tapping a page opens that banner's value in the web view activity.
                            // The index always falls within list because the pager's count comes
                            // from list.size.
                            SyroZoActivityNavUtil.navWebViewActivity(list[index].value, "", context)
                        }, contentAlignment = Alignment.Center) {
                        AsyncImage(
                            model = list[index].banner, contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(20.dp))
                                .align(Alignment.Center), contentScale = ContentScale.FillWidth
                        )
                    }
                }
                // Rankings come from the view model, not from the local list, so they show
                // whatever the view model currently holds. A null value or a null rankingList
                // shows no cards.
                val levelList = model.dataList.value
                levelList?.rankingList?.let { countries ->
                    countries.forEach { bean ->
                        ActLevelItem(bean, context)
                    }
                }
            }
        }
        // Declared after the LazyColumn so it draws on top of it, pinned to the top centre of the
        // Box.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Draws one ranking card. The outer 20 dp top padding is applied before clip and background, so it
 * becomes the gap between cards and the visible white card is 145 of the 165 dp. A tap opens
 * ActDetailScreen with the rank name (empty when null) and rankId, then reports an event through
 * onUMEvent. The inner padding comes after clickable, so the tap area includes it.
 */
@Composable
fun ActLevelItem(bean: RankingBean, context: Context) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(165.dp)
        .padding(top = 20.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(Color.White)
        .clickable {
            context.toComposeScreenActivity(
                "ActDetailScreen", Pair("rank_title", bean.name ?: ""), Pair("rank_id", bean.rankId)
            )
            context.onUMEvent("ranking_detail_20240927")
        }
        .padding(start = 15.dp, top = 14.dp, bottom = 14.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The cover image fills the row height left after the 14 dp top and bottom padding,
        // cropped to a fixed 150 dp width.
        AsyncImage(
            model = bean.banner, contentDescription = "头像", modifier = Modifier
                .fillMaxHeight()
                .width(150.dp)
                .clip(RoundedCornerShape(15.dp)), contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null name or period falls back to empty text; joinText is used as it is.
            Text(
                text = bean.name ?: "", color = Color.Black, fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = bean.peroid ?: "", modifier = Modifier
                    .padding(top = 5.dp), style = TextStyle(
                    color = txtColor.copy(
                        alpha = 0.5f
                    ), fontSize = 12.spx, fontWeight = FontWeight.SemiBold
                )
            )
            Text(
                text = bean.joinText, modifier = Modifier
                    .padding(top = 5.dp), style = TextStyle(
                    color = txtColor.copy(
                        alpha = 0.5f
                    ), fontSize = 12.spx, fontWeight = FontWeight.SemiBold
                )
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.BottomStart
            ) {
                // Only indices 0 to 4 are drawn, so at most five avatars appear, each shifted 22
                // dp from the one before. A 28 dp avatar overlaps its neighbour by 6 dp, and the
                // fifth ends at 88 + 28 = 116 dp.
                bean.rankingJoinerList.forEachIndexed { index, joinerBean ->
                    if (index <= 4) {
                        AsyncImage(
                            model = joinerBean.avatar,
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .offset(x = (22 * index).dp)
                                .clip(CircleShape)
                                .border(1.dp, Color.White, CircleShape)
                                .padding(1.dp)
                                .zIndex(index.toFloat()), // later avatars are drawn above earlier ones
                            placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                            error = painterResource(R.drawable.ic_avatar_placeholder),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                bean.myRankingInfo?.let { info ->
                    val max = 17
                    // The label starts at the joiner count times 22, plus 17, capped at the
                    // five-avatar value 110 + 17 = 127. With 3 joiners it starts at 83 dp, 11 dp
                    // after the last avatar ends at 72. With 5 or more it starts 11 dp after the
                    // 116 dp edge, and with none it starts at 17 dp.
                    val x = if (bean.rankingJoinerList.size > 4) {
                        110 + max
                    } else {
                        (bean.rankingJoinerList.size * 22) + max
                    }
                    // Shown only when myRankingInfo is present. It sits in the same bottom-start
                    // Box as the avatars and is placed by start padding, not by layout next to
                    // them.
                    Text(
                        text = "No.${info.ranking}",
                        modifier = Modifier.padding(start = x.dp, bottom = 5.dp),
                        style = TextStyle(color = txtColor.copy(alpha = 0.5f), fontSize = 12.spx, fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
    }
}
