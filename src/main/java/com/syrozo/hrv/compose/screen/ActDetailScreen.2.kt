package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.bean.RankingDetailBean
import com.syrozo.hrv.bean.RankingJoinerListBean
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.ActViewModel
import kotlinx.coroutines.launch

// Ranking detail screen: state plus the handlers for refresh, share, rule navigation and liking.
@Composable
fun ActDetailScreen(rankId: String) {
    val context = LocalContext.current
    val model: ActViewModel = viewModel()
    val scope = rememberCoroutineScope()

    var detail by remember { mutableStateOf<RankingDetailBean?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var countDownSeconds by remember { mutableIntStateOf(0) }
    var challengeExpanded by remember { mutableStateOf(false) }

    fun openRule() {
        SyroZoActivityNavUtil.navWebViewActivity(contentUrl = detail?.rule, title = "", context = context)
    }

    fun refreshRanking(showLoading: Boolean) {
        if (showLoading) isLoading = true
        model.getRankDetail(rankingId = rankId) { bean -> detail = bean?.rankingDetail }
        model.getRankList(initLoad = true, rankId = rankId) { }
        // This clears the flag without waiting for either request's callback.
        scope.launch {
            isLoading = false
        }
    }

    fun toggleLike(item: RankingJoinerListBean) {
        val uid = item.uid ?: ""
        val recordId = item.recordId ?: ""
        // A null liked counts as not liked, so the first tap sends "like". A null uid or recordId
        // is sent as an empty string.
        val action = if ((item.liked ?: 0) == 0) "like" else "unlike"
        model.likeRank(uid = uid, rankId = rankId, recordId = recordId, action = action) { _ ->
            val newLiked = if ((item.liked ?: 0) == 0) 1 else 0
            val likeDelta = if ((item.liked ?: 0) == 0) 1 else -1
            val newLikeNum = item.likeNum?.plus(likeDelta)
            model.setRankItem(item.copy(liked = newLiked, likeNum = newLikeNum))
        }
    }

    fun toggleMyLike() {
        val uid = detail?.myRankingInfo?.uid ?: ""
        val recordId = detail?.myRankingInfo?.recordId ?: ""
        val action = if ((detail?.myRankingInfo?.liked ?: 0) == 0) "like" else "unlike"
        model.likeRank(uid = uid, rankId = rankId, recordId = recordId, action = action) { _ ->
            val newLiked = if ((detail?.myRankingInfo?.liked ?: 0) == 0) 1 else 0
            val likeDelta = if ((detail?.myRankingInfo?.liked ?: 0) == 0) 1 else -1
            // Unlike the list path, a null likeNum counts as 0 here, so a like makes it 1.
            val updatedMyInfo = detail?.myRankingInfo?.copy(
                likeNum = (detail?.myRankingInfo?.likeNum ?: 0L) + likeDelta,
                liked = newLiked
            )?.copy()
            detail = detail?.copy(myRankingInfo = updatedMyInfo)
            // Keep the own entry in the ranking list in step with the own ranking info
            val myItem = model.rankList.firstOrNull { item -> item.uid == detail?.myRankingInfo?.uid }
            if (myItem != null) {
                model.setRankItem(
                    myItem.copy(
                        liked = newLiked,
                        likeNum = (myItem.likeNum ?: 0L) + likeDelta
                    )
                )
            }
        }
    }

    fun shareRanking() {
        startShareScreen(
            context,
            { ShareContent(model) }
        )
        onUMEvent(context, "ranking_detail_share")
    }

    fun reloadDetail() {
        // The list reload and hiding the loading dialog wait until the detail callback runs.
        model.getRankDetail(rankingId = rankId) { bean ->
            detail = bean?.rankingDetail
            model.getRankList(initLoad = true, loadMore = true, rankId = rankId)
            DialogManager.hideLoading()
        }
    }
}
