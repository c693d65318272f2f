/*
 * Shows the detail page of one ranking: banner, name and rules link, a card with period, prize
 * tiers, last winners and a top-three podium, the ranked rows, and a bottom bar that either offers
 * joining or shows the viewer's own entry. The rank id comes from the activity's intent, and on
 * first composition the detail and the first list page are requested from ActViewModel. Header
 * data lives in the local info state while rows read model.rankList, so row likes are written back
 * through setRankItem and own-entry likes reload the detail. Pull-to-refresh reloads only the
 * detail, and scrolling to the end requests another page.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.RankingDetailBean
import com.syrozo.hrv.bean.RankingJoinerListBean
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.sheet.showLastRankDataBottom
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.compose.view.toDpValue
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.pxToDp
import com.syrozo.hrv.viewmodel.ActViewModel
import kotlinx.coroutines.launch

/**
 * The opt-in covers the Material pull-refresh state, modifier and indicator used below. Both
 * parameters have defaults, so the preview at the end can call the screen with no arguments.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActDetailScreen(controller: NavHostController = rememberNavController(), model: ActViewModel = viewModel()) {
    // Context serves the intent extras, finishing, analytics events, dialogs, the share screen and
    // the pixel conversion of the podium below.
    val context = LocalContext.current
    // Holds the latest detail. It is null until the first reply, and a later reply without
    // rankingDetail keeps the current one.
    val info = remember {
        mutableStateOf<RankingDetailBean?>(null)
    }

    // True only from the start of a pull until the detail callback in refreshData runs. Both the
    // pull state and the indicator read it, so it has to be cleared in that callback or the
    // spinner stays.
    val refresh = remember {
        mutableStateOf(false)
    }
    // Becomes true in the first detail callback and is never set back in this screen. It hides the
    // bottom bar until that first reply, so the join button cannot flash for a viewer who turns
    // out to already have myRankingInfo.
    val isFirst = remember {
        mutableStateOf(false)
    }

    // Scope bound to this composition; the coroutines launched in refreshData and in the scroll
    // effect are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Falls back to an empty string when the extra is absent or withActivity gives null, and that
    // value is then sent as it is to every detail, list, like and join request below.
    val rankId = context.withActivity { intent.getStringExtra("rank_id") } ?: ""
    val rankTitle = context.withActivity { intent.getStringExtra("rank_title") }
    // Pull-to-refresh calls this with true so the indicator stays visible. The callback clears
    // refresh whatever the result, and a reply without rankingDetail keeps the current info. Only
    // the detail is reloaded here, not the rank list.
    val refreshData: (Boolean) -> Unit = { isRefresh ->
        refresh.value = isRefresh
        scope.launch {
            model.getRankDetail(rankId) {
                info.value = it?.rankingDetail ?: info.value
                refresh.value = false
            }
        }
    }

    // Likes or unlikes another participant's row. The reply payload is ignored, and the row is
    // updated only once likeRank calls back, so the icon changes after the request answers, not on
    // tap.
    fun toggleLike(item: RankingJoinerListBean) {
        val uid = item.uid ?: ""
        val recordId = item.recordId ?: ""
        // Action and new values both derive from the item captured at tap time: liked 0 or null
        // sends like, any other value sends unlike.
        val action = if ((item.liked ?: 0) == 0) "like" else "unlike"
        model.likeRank(referUid = uid, referRankId = rankId, referRecordId = recordId, type = action) { _ ->
            val newLiked = if ((item.liked ?: 0) == 0) 1 else 0
            // Worked example: liked 0 with likeNum 4 becomes liked 1 with likeNum 5, and liked 1
            // with likeNum 5 becomes liked 0 with likeNum 4. A null likeNum starts from 0.
            val likeDelta = if ((item.liked ?: 0) == 0) 1 else -1
            val newLikeNum = (item.likeNum ?: 0L) + likeDelta
            // The copy keeps uid, recordId and every other field of the captured item; finding and
            // replacing the row in rankList is left to setRankItem.
            model.setRankItem(item.copy(liked = newLiked, likeNum = newLikeNum))
        }
    }

    // Likes or unlikes the viewer's own entry from the bottom bar, reading ids and the liked flag
    // from info.value at tap time, with missing ids sent as empty strings. It does not write info
    // itself: it patches the matching list row, then calls onLiked, which the caller uses to
    // reload the detail so the bar's icon and count change.
    fun toggleMyLike(onLiked: () -> Unit) {
        val myInfo = info.value?.myRankingInfo
        val uid = myInfo?.uid ?: ""
        val recordId = myInfo?.recordId ?: ""
        val action = if ((myInfo?.liked ?: 0) == 0) "like" else "unlike"
        model.likeRank(referUid = uid, referRankId = rankId, referRecordId = recordId, type = action) { _ ->
            val newLiked = if ((myInfo?.liked ?: 0) == 0) 1 else 0
            // Same rule as for rows: from unliked (0 or null) the entry gains one like, otherwise
            // it loses one. Both values come from myInfo as captured before the request.
            val likeDelta = if ((myInfo?.liked ?: 0) == 0) 1 else -1
            // Keep the own entry in the ranking list in step with the own ranking info
            val myItem = model.rankList.firstOrNull { item -> item.uid == myInfo?.uid }
            if (myItem != null) {
                model.setRankItem(
                    myItem.copy(
                        liked = newLiked,
                        likeNum = (myItem.likeNum ?: 0L) + likeDelta
                    )
                )
            }
            onLiked()
        }
    }

    // Hands the share helper a builder that renders ActChildScreenContent over this same model and
    // invokes it with the callback it is given. The analytics event is logged right after
    // startShareScreen returns.
    fun shareRanking() {
        context.startShareScreen(
            { callback -> ActChildScreenContent(model)(callback) }
        )
        context.onUMEvent("ranking_detail_share")
    }

    // The pull state takes refresh.value on every recomposition, so the spinner follows that flag.
    // A pull calls refreshData(true), which raises the flag before the request is sent.
    val state = rememberPullRefreshState(refresh.value, {
        refreshData(true)
    })

    // Shared by the scrolling column's verticalScroll and the paging effect below.
    val scrollState = rememberScrollState()
    // Height in pixels of the scrolling column's viewport, written on layout. It stays 0 until the
    // first layout, and the paging check treats 0 as not yet measured.
    val topHeight = remember { mutableIntStateOf(0) }
    // Keyed by the scroll offset, so each change of offset cancels the previous run and starts a
    // new check. Paging fires when the offset has reached maxValue, the bottom of the content.
    // Since topHeight is not a key, a change of height alone does not rerun the check.
    LaunchedEffect(scrollState.value) {
        scope.launch {
            // load the next page once the list is scrolled to its end
            if (topHeight.value > 0 && scrollState.value >= scrollState.maxValue) {
                // Passes true, false and the rank id with an empty callback, so nothing on this
                // screen waits for the reply.
                model.getRankList(true, false, rankId) {}
            }
        }
    }
    // Runs once when the screen enters composition. The detail and list requests are sent back to
    // back without waiting for each other, and nothing here orders their callbacks, so the header
    // and the rows fill in independently.
    LaunchedEffect(Unit) {
        context.withActivity {
            model.getRankDetail(rankId) {
                // Unlike refreshData, this first reply is assigned even without rankingDetail,
                // which leaves info null. The winners request then uses lastRankId, or an empty
                // string when the detail or the id is missing, and only after that is isFirst
                // raised to show the bottom bar.
                info.value = it?.rankingDetail
                model.lastRank(info.value?.lastRankId ?: "")
                isFirst.value = true
            }
            // The first page uses the default arguments of getRankList, unlike the paging call
            // above; its callback only logs the page-view event.
            model.getRankList(rankId = rankId) {
                context.onUMEvent("ranking_index_page")
            }
        }
    }
    // The outer Box stacks three layers in order: the page column, the bottom bar aligned to its
    // bottom, and the refresh indicator at its top, which is drawn last and so appears over both.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = mainBackground)
        ) {
            // Back finishes the hosting activity through context.finish, and the right-hand share
            // icon calls shareRanking.
            TitleBar(
                modifier = Modifier.fillMaxWidth(),
                title = "荣誉榜",
                rightText = "",
                rightIconRes = R.mipmap.ic_base_gray_share,
                showBackIcon = true,
                showRightIcon = true,
                onBackClick = {
                    context.finish()
                },
                onRightIconClick = {
                    shareRanking()
                }
            )

            // pullRefresh sits outward of verticalScroll in the chain, so the scroll hands
            // overscroll at the top to the pull state. onGloballyPositioned also comes before
            // verticalScroll, so it sees the viewport size, not the full height of the scrolled
            // content.
            Column(modifier = Modifier
                .pullRefresh(state)
                .fillMaxWidth()
                .onGloballyPositioned {
                    topHeight.value = it.size.height
                }
                .verticalScroll(scrollState)) {

                // Banner layer. The ring image sets its own top-end alignment, which overrides the
                // box's bottom-end content alignment.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomEnd) {
                    var bannerHeight by remember { mutableFloatStateOf(0f) }
                    val density = LocalDensity.current
                    // Until the detail loads, the banner model is null. Placeholder and error
                    // painters are the same default image, so that image shows before loading,
                    // while loading and on failure. FillWidth scales the image to the full width,
                    // so the banner height follows the image's aspect ratio.
                    AsyncImage(
                        model = info.value?.banner,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                bannerHeight = density.toDpValue(it.size.height.toFloat())
                            },
                        error = painterResource(id = R.mipmap.ic_rank_default),
                        placeholder = painterResource(id = R.mipmap.ic_rank_default),
                        contentScale = ContentScale.FillWidth
                    )
                    // Decoration inset 34dp from the banner's top and end edges.
                    Image(painter = painterResource(id = R.mipmap.ic_act_ring),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 34.dp, end = 34.dp),
                        )
                }
                // The negative y offset lifts the rounded sheet over the banner's lower edge. An
                // offset moves only where the sheet is drawn, so layout still reserves space as if
                // it were not shifted, leaving an empty strip of the same size at the bottom of
                // the scroll content.
                Column(
                    modifier = Modifier
                        .offset(y = (-42).dpx)
                        .fillMaxWidth()
                        .background(
                            brush = mainBackground,
                            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                        )
                        .padding(vertical = 20.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    ) {
                        // Takes all the width left beside the rules link through weight(1f), so a
                        // long name wraps instead of pushing the link out of the row.
                        Text(
                            text = info.value?.name ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 5.dp),
                            fontSize = 19.sp,
                            fontWeight = FontWeight.W700,
                            color = Color(0xFF333333),
                            textAlign = TextAlign.Start
                        )
                        // Rules link with a fixed 20dp height. It opens the rules dialog with
                        // whatever info holds at the moment of the tap.
                        Text(
                            text = "抽奖规则>",
                            modifier = Modifier
                                .height(20.dp)
                                .padding(top = 5.dp, end = 5.dp)
                                .clickable {
                                    // info.value can still be null here if the first detail reply
                                    // has not arrived or came back without rankingDetail.
                                    DialogManager.showRankRule(context, info.value)
                                },
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700,
                            color = Color(0xFF333333),
                            textAlign = TextAlign.Center
                        )
                    }
                    // Holds the card and the ranked rows. spacedBy(0.dp) keeps the rows touching,
                    // so their backgrounds join into one block. The 65dp bottom padding leaves
                    // room below the last row, because the bottom bar is drawn over this scrolling
                    // column.
                    Column(
                        modifier = Modifier
                            .padding(bottom = 65.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {

                        // Everything in this list, the podium card included, is emitted from
                        // inside this loop, and the card only at index 0. With an empty rankList,
                        // the period, prizes, winners and podium do not appear, even when the
                        // detail has loaded. mm is the row background: the first three indices get
                        // a tinted vertical gradient fading to near-white and the rest plain
                        // white. An end offset of positive infinity stretches each gradient over
                        // the full height of its row.
                        model.rankList.forEachIndexed { index, bean ->
                            var mm =
                                if (index == 0) Brush.linearGradient(
                                    colors = listOf(
                                        Color(
                                            0xFFF6DDC9
                                        ), Color(0xFFFFFDFD)
                                    ),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                ) else if (index == 1) Brush.linearGradient(
                                    colors = listOf(
                                        Color(
                                            0xFFF3F5FC
                                        ), Color(0xFFFFFDFD)
                                    ),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                )
                                else if (index == 2) Brush.linearGradient(
                                    colors = listOf(
                                        Color(
                                            0xFFF0EDEA
                                        ), Color(0xFFFFFDFD)
                                    ),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                )
                                else Brush.linearGradient(
                                    colors = listOf(
                                        Color(
                                            0xFFFFFFFF
                                        ), Color(0xFFFFFFFF)
                                    ),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                )
                            // The card is emitted before the first row's own Row, so it sits above
                            // rank one inside the same column.
                            if (index == 0) {
                                // period, prizes, last winners and the podium of the top three
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, top = 17.dp, end = 20.dp)
                                        .background(Color.White, RoundedCornerShape(19.dp))
                                        .padding(top = 20.dp, bottom = 25.dp)
                                ) {
                                    // Period line: a calendar icon and the period text, which
                                    // takes the remaining width.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 20.dp, end = 20.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.mipmap.ic_rank_date),
                                            contentDescription = null,
                                            modifier = Modifier.size(17.dp)
                                        )
                                        // An absent period shows as empty text, while the icon
                                        // stays in place.
                                        Text(
                                            text = info.value?.peroid ?: "",
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(start = 11.dp),
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.W700,
                                            color = txtColor,
                                            textAlign = TextAlign.Start
                                        )
                                    }
                                    // Prize band. Padding comes before background, so the 13dp
                                    // above and below stay outside the tinted area. With a null
                                    // list the band has no height, and only those 26dp of spacing
                                    // remain.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 13.dp, bottom = 13.dp)
                                            .background(Color(0xFFF0EDF7))
                                    ) {
                                        // One LevelDetailItem per prize category, in list order;
                                        // the index is not used.
                                        info.value?.rankingPrizeCategoriesList?.forEachIndexed { _, gold ->
                                            LevelDetailItem(gold)
                                        }
                                    }
                                    // Winners row. The whole row, including the avatars at its
                                    // end, is the tap target for the winners sheet.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 20.dp, end = 20.dp)
                                            .clickable {
                                                // Reuses winners already held in lastRankData and
                                                // returns early. Otherwise it fetches by this
                                                // detail's lastRankId, using "" when it is missing.
                                                // The sheet opens only for a non-null
                                                // result.
                                                if (model.lastRankData.value != null) {
                                                    model.lastRankData.value?.let {
                                                        showLastRankDataBottom(it)
                                                    }
                                                    return@clickable
                                                }
                                                model.lastRank(info.value?.lastRankId ?: "") { data ->
                                                    if (data != null) {
                                                        showLastRankDataBottom(data)
                                                    }
                                                }
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.mipmap.ic_rank_person),
                                            contentDescription = null,
                                            modifier = Modifier.size(17.dp, 14.dp)
                                        )
                                        Text(
                                            text = "上期获奖名单",
                                            modifier = Modifier.padding(start = 11.dp),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.W700,
                                            color = txtColor.copy(alpha = 0.5f),
                                            textAlign = TextAlign.Start
                                        )
                                        // Takes the width left after the label and pushes the
                                        // winner avatars and the arrow to the end.
                                        Row(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Receives lastWinnerList as it is, null included,
                                            // both before and after the detail loads.
                                            RankLevelItem(info.value?.lastWinnerList)
                                            Image(
                                                painter = painterResource(id = R.mipmap.ic_rank_arrow),
                                                contentDescription = null,
                                                modifier = Modifier.size(8.dp, 14.dp)
                                            )
                                        }
                                    }
                                    // The canvas gets no height, so its height is 0 and the line
                                    // from (0,0) to (width,height) is horizontal. The result is a
                                    // dashed divider with 5px dashes and 5px gaps, 4px thick,
                                    // centred on the canvas's top edge.
                                    Canvas(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 20.dp, top = 15.dp, end = 20.dp)
                                    ) {
                                        drawLine(
                                            color = Color(0xFFD6D6D6),
                                            start = Offset(0f, 0f),
                                            end = Offset(size.width, size.height),
                                            strokeWidth = 4f,
                                            pathEffect = PathEffect.dashPathEffect(
                                                intervals = floatArrayOf(
                                                    5f,
                                                    5f
                                                ),
                                                phase = 0f
                                            )
                                        )
                                    }
                                    // Free text of the detail with a 24sp line height; empty when
                                    // absent.
                                    Text(
                                        text = info.value?.text ?: "",
                                        modifier = Modifier.padding(start = 20.dp, top = 18.dp, end = 20.dp),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.W500,
                                        color = txtColor,
                                        textAlign = TextAlign.Start,
                                        lineHeight = 24.sp
                                    )
                                    // Podium area. Horizontal padding is applied twice, 20dp then
                                    // 28dp, so the podium is inset 48dp on each side inside the
                                    // card. Children are aligned to the bottom centre, so the
                                    // background image and the row of avatars share a bottom edge.
                                    Box(
                                        modifier = Modifier
                                            .padding(start = 20.dp, end = 20.dp)
                                            .fillMaxWidth()
                                            .padding(start = 28.dp, top = 13.dp, end = 28.dp),
                                        contentAlignment = Alignment.BottomCenter
                                    ) {
                                        // Bottom paddings that raise each place onto its step of
                                        // the podium image, held as plain dp numbers. They start
                                        // at 0, so the first frame shows all three at the bottom
                                        // until the image is measured and the values are written.
                                        var firstPadding by remember { mutableFloatStateOf(0f) }
                                        var secondPadding by remember { mutableFloatStateOf(0f) }
                                        var thirdPadding by remember { mutableFloatStateOf(0f) }
                                        Image(
                                            painter = painterResource(id = R.mipmap.ic_rank_gold_bg),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .onGloballyPositioned {
                                                    // Fractions of the image's pixel height: 0.7 for
                                                    // first place, 0.2 for second, 0.16 for third. For
                                                    // an image 300px high that gives 210px, 60px and
                                                    // 48px before pxToDp converts them. Writing the
                                                    // state during layout triggers a recomposition with
                                                    // the raised avatars.
                                                    firstPadding = pxToDp(context, it.size.height * 0.7f)
                                                    secondPadding = pxToDp(context, it.size.height * 0.2f)
                                                    thirdPadding = pxToDp(context, it.size.height * 0.16f)
                                                },
                                            contentScale = ContentScale.Crop
                                        )
                                        // Places are laid out second, first, third from start to
                                        // end, and each box takes an equal third through
                                        // weight(1f).
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 10.dp),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Second place, raised by secondPadding. Its avatar
                                            // sits 19dp above the bottom of the 62 by 75dp frame
                                            // image.
                                            Box(
                                                modifier = Modifier
                                                    .padding(bottom = secondPadding.dp)
                                                    .weight(1f),
                                                contentAlignment = Alignment.BottomCenter
                                            ) {
                                                Image(
                                                    painter = painterResource(id = R.mipmap.ic_rank_num_2),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(62.dp, 75.dp)
                                                )
                                                // getOrNull keeps a list with fewer than two rows
                                                // from failing: the missing row gives a null model
                                                // and the placeholder avatar.
                                                AsyncImage(
                                                    model = model.rankList.getOrNull(1)?.avatar,
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .padding(bottom = 19.dp)
                                                        .size(42.dp)
                                                        .clip(CircleShape),
                                                    error = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    contentScale = ContentScale.Crop
                                                )
                                            }
                                            // First place, raised the most, with the largest frame
                                            // and a 48dp avatar.
                                            Box(
                                                modifier = Modifier
                                                    .padding(bottom = firstPadding.dp)
                                                    .weight(1f),
                                                contentAlignment = Alignment.BottomCenter
                                            ) {
                                                // FillBounds stretches the frame to exactly 63 by
                                                // 81dp, whatever the image's own aspect ratio.
                                                Image(
                                                    painter = painterResource(id = R.mipmap.ic_rank_num_1),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(63.dp, 81.dp),
                                                    contentScale = ContentScale.FillBounds
                                                )
                                                AsyncImage(
                                                    model = model.rankList.getOrNull(0)?.avatar,
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .padding(bottom = 18.dp)
                                                        .size(48.dp)
                                                        .clip(CircleShape),
                                                    error = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    contentScale = ContentScale.FillBounds
                                                )
                                            }
                                            // Third place, raised by thirdPadding, slightly less
                                            // than second place.
                                            Box(
                                                modifier = Modifier
                                                    .padding(bottom = thirdPadding.dp)
                                                    .weight(1f),
                                                contentAlignment = Alignment.BottomCenter
                                            ) {
                                                Image(
                                                    painter = painterResource(id = R.mipmap.ic_rank_num_3),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(62.dp, 74.dp),
                                                    contentScale = ContentScale.FillBounds
                                                )
                                                // Index 2 is third place; with fewer than three rows
                                                // the placeholder avatar shows.
                                                AsyncImage(
                                                    model = model.rankList.getOrNull(2)?.avatar,
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .padding(bottom = 20.dp)
                                                        .size(42.dp)
                                                        .clip(CircleShape),
                                                    error = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                                                    contentScale = ContentScale.Crop
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            // Row outline: the first row rounds its top corners, the last row its
                            // bottom corners, and middle rows are square. With a single row, index
                            // 0 is checked first, so that row gets only top corners. Example: with
                            // five rows, index 0 is rounded at the top, indices 1 to 3 are square,
                            // and index 4 is rounded at the bottom.
                            var shape =
                                if (index == 0) RoundedCornerShape(
                                    topStart = 19.dp,
                                    topEnd = 19.dp
                                ) else if (index == model.rankList.size - 1) RoundedCornerShape(
                                    bottomStart = 19.dp,
                                    bottomEnd = 19.dp
                                )
                                else RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp)
                            // The outer 19dp padding insets the row on the screen, the gradient
                            // fills the shape inside that inset, and the inner padding places the
                            // content within the tinted area.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 19.dp, end = 19.dp)
                                    .background(
                                        brush = mm,
                                        shape = shape
                                    )
                                    .padding(
                                        start = 17.dp,
                                        top = 21.dp,
                                        end = 3.dp,
                                        bottom = 21.dp
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The first three positions in the list show a medal image. Later
                                // rows show bean.ranking as text, so their number comes from the
                                // ranking field rather than from the index.
                                if (index < 3) {
                                    Image(
                                        painter = painterResource(id = if (0 == index) R.mipmap.ic_rank_list_one else if (1 == index) R.mipmap.ic_rank_list_two else R.mipmap.ic_rank_list_three),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp, 30.dp)
                                    )
                                } else {
                                    Text(
                                        text = "${bean.ranking}",
                                        modifier = Modifier.widthIn(min = 30.dp),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.W600,
                                        color = txtColor,
                                        textAlign = TextAlign.Center
                                    )
                                }

                                // Row avatar with a 1dp white ring; the same placeholder is used
                                // while loading, on failure and for a null avatar.
                                AsyncImage(
                                    model = bean.avatar,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 12.dp)
                                        .size(37.dp)
                                        .border(1.dp, Color.White, CircleShape)
                                        .clip(CircleShape),
                                    error = painterResource(id = R.drawable.ic_avatar_placeholder),
                                    placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                                    contentScale = ContentScale.Crop
                                )

                                // Takes the space between the avatar and the like box.
                                Column(modifier = Modifier
                                    .padding(start = 10.dp)
                                    .weight(1f)) {
                                    Row(
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // User name, empty when null. The surrounding Row has no
                                        // width of its own to spread into, so SpaceBetween leaves
                                        // the badge directly after the name.
                                        Text(
                                            text = bean.userName ?: "",
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.W500,
                                            color = txtColor,
                                            textAlign = TextAlign.Center
                                        )
                                        // Title badge. The horizontal gradient with its end at
                                        // positive infinity spans the badge's width. The badge is
                                        // drawn even when nickTitle is null, then with its icon
                                        // only.
                                        Row(
                                            modifier = Modifier
                                                .height(18.dp)
                                                .padding(start = 5.dp)
                                                .background(
                                                    brush = Brush.linearGradient(
                                                        colors = listOf(Color(0xFF9D35F6), Color(0xFFEB52B0)),
                                                        start = Offset(0f, 0f),
                                                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                                                    ),
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .padding(start = 3.dp, end = 3.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Image(
                                                painter = painterResource(id = R.mipmap.ic_rank_type),
                                                contentDescription = null,
                                                modifier = Modifier.size(8.dp, 8.dp)
                                            )
                                            Text(
                                                text = bean.nickTitle ?: "",
                                                modifier = Modifier.padding(start = 3.dp),
                                                fontSize = 8.sp,
                                                fontWeight = FontWeight.W500,
                                                color = Color.White,
                                                textAlign = TextAlign.Center
                                            )
                                        }
                                    }
                                    // Target text under the name at half alpha; empty when null.
                                    Text(
                                        text = bean.targetText ?: "",
                                        modifier = Modifier.padding(top = 5.dp),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.W500,
                                        color = txtColor
                                            .copy(alpha = 0.5f),
                                        textAlign = TextAlign.Center
                                    )
                                }
                                // Like control for this row. The icon and colour depend only on
                                // liked == 1, so null, 0 or any other value shows as unliked. A
                                // tap runs toggleLike with this bean, and the view changes only
                                // when that request calls back.
                                Box(
                                    modifier = Modifier
                                        .size(70.dp, 23.dp)
                                        .clickable {
                                            toggleLike(bean)
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = if ((bean.liked ?: 0) == 1) R.mipmap.ic_rank_like else R.mipmap.ic_rank_unlike),
                                        contentDescription = null,
                                        modifier = Modifier.size(21.dp, 21.dp)
                                    )
                                    // The count is padded right and down so it sits beside the
                                    // lower right of the icon; a null count shows 0.
                                    Text(
                                        text = "${bean.likeNum ?: 0}",
                                        modifier = Modifier.padding(start = 18.dp, top = 13.dp),
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.W500,
                                        color = Color(if ((bean.liked ?: 0) == 1) 0xFFED6C2F else 0xFF8C8D8F),
                                        textAlign = TextAlign.Right
                                    )
                                }

                            }
                            // Divider after the third row, drawn only when a fourth row exists.
                            // Example: with three rows no divider is drawn, and with four it
                            // separates rank three from the rest. Like the card divider, this
                            // canvas has zero height and draws a horizontal dashed line.
                            if (index == 2 && 3 < model.rankList.size) {
                                Canvas(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 37.dp, end = 37.dp)
                                ) {

                                    val startX = 0f
                                    val endX = size.width
                                    val startY = 0f
                                    val endY = size.height

                                    drawLine(
                                        color = Color(0xFFD6D6D6),
                                        start = Offset(startX, startY),
                                        end = Offset(endX, endY),
                                        strokeWidth = 4f,
                                        pathEffect = PathEffect.dashPathEffect(
                                            intervals = floatArrayOf(
                                                5f,
                                                5f
                                            ),
                                            phase = 0f
                                        )
                                    )
                                }
                            }

                            // A 30dp spacer follows only the last row, adding space before the
                            // column's bottom padding.
                            if (index == model.rankList.size - 1) {
                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(30.dp)
                                )
                            }
                        }
                    }
                }
            }
        }

        // The bottom bar appears only after the first detail reply; until then nothing covers the
        // lower edge of the page.
        if (isFirst.value) {
            // navigationBarsPadding comes before background, so the white bar ends above the
            // system navigation bar rather than running under it.
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(Color.White)
            ) {
                // The viewer counts as joined once the detail carries myRankingInfo; without it,
                // the join button shows.
                if (info.value?.myRankingInfo == null) {
                    MainButton(
                        "立即参与",
                        modifier = Modifier
                            .padding(vertical = 10.dpx)
                            .fillMaxWidth(0.7f)
                            .align(Alignment.Center)
                    ) {
                        // The join steps run in sequence: the loading dialog shows, joinRank is
                        // sent, its callback reloads the detail, and that callback hides the
                        // dialog, stores the new detail (keeping the old one when the reply has
                        // none) and reloads the first list page. Once myRankingInfo arrives, the
                        // bar switches to the own entry.
                        DialogManager.showLoading("正在加入中...")
                        model.joinRank(rankId) {
                            model.getRankDetail(rankId) {
                                DialogManager.hideLoading()
                                info.value = it?.rankingDetail ?: info.value
                                model.getRankList(rankId = rankId) {}
                            }
                        }
                    }
                } else {
                    // Own entry, laid out like a list row but always showing the rank as text,
                    // never a medal. All of its values come from info.value rather than from
                    // rankList.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 19.dp, end = 19.dp)
                            .padding(start = 17.dp, top = 21.dp, end = 3.dp, bottom = 17.dp)
                            .align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "${info.value?.myRankingInfo?.ranking}",
                            modifier = Modifier.widthIn(min = 30.dp),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W600,
                            color = txtColor,
                            textAlign = TextAlign.Center
                        )
                        // Own avatar with the same white ring and placeholder as the rows, 18dp
                        // from the rank instead of 12dp.
                        AsyncImage(
                            model = info.value?.myRankingInfo?.avatar,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 18.dp)
                                .size(37.dp)
                                .border(1.dp, Color.White, CircleShape)
                                .clip(CircleShape),
                            error = painterResource(id = R.drawable.ic_avatar_placeholder),
                            placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                            contentScale = ContentScale.Crop
                        )
                        Column(modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(1f)) {
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Own name and badge follow the same layout as a list row, so the
                                // badge also sits directly after the name.
                                Text(
                                    text = info.value?.myRankingInfo?.userName ?: "",
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.W500,
                                    color = txtColor,
                                    textAlign = TextAlign.Center
                                )
                                Row(
                                    modifier = Modifier
                                        .height(18.dp)
                                        .padding(start = 5.dp)
                                        .background(
                                            brush = Brush.linearGradient(
                                                colors = listOf(Color(0xFF9D35F6), Color(0xFFEB52B0)),
                                                start = Offset(0f, 0f),
                                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                                            ),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .padding(start = 3.dp, end = 3.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_rank_type),
                                        contentDescription = null,
                                        modifier = Modifier.size(8.dp, 8.dp)
                                    )
                                    Text(
                                        text = info.value?.myRankingInfo?.nickTitle ?: "",
                                        modifier = Modifier.padding(start = 3.dp),
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.W500,
                                        color = Color.White,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                            Text(
                                text = info.value?.myRankingInfo?.targetText ?: "",
                                modifier = Modifier.padding(top = 5.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W500,
                                color = txtColor
                                    .copy(alpha = 0.5f),
                                textAlign = TextAlign.Center
                            )
                        }
                        // Own like control. toggleMyLike leaves info untouched, so the icon and
                        // count here change only when the detail reload in onLiked returns. A
                        // reply without rankingDetail keeps the previous values unchanged.
                        Box(
                            modifier = Modifier
                                .size(70.dp, 23.dp)
                                .clickable {
                                    toggleMyLike {
                                        model.getRankDetail(rankId) {
                                            info.value = it?.rankingDetail ?: info.value
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = if ((info.value?.myRankingInfo?.liked ?: 0) == 1) R.mipmap.ic_rank_like else R.mipmap.ic_rank_unlike),
                                contentDescription = null,
                                modifier = Modifier.size(21.dp, 21.dp)
                            )
                            Text(
                                text = "${info.value?.myRankingInfo?.likeNum ?: 0}",
                                modifier = Modifier.padding(start = 18.dp, top = 13.dp),
                                fontSize = 8.sp,
                                fontWeight = FontWeight.W500,
                                color = if ((info.value?.myRankingInfo?.liked ?: 0) == 1) Color(0xFFED6C2F) else Color(0xFF8C8D8F),
                                textAlign = TextAlign.Right
                            )
                        }
                    }
                }
            }
        }
        // Drawn last in the outer box, so it shows over both the page and the bottom bar. It is
        // visible while refresh.value is true or a pull is in progress.
        PullRefreshIndicator(refresh.value, state, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * The preview uses the default navigation controller and the view model that viewModel() supplies.
 */
@Preview
@Composable
private fun Preview() {
    ActDetailScreen()

}
