/*
 * A view model that posts ranking requests to the server and keeps their results in Compose state
 * for the UI. Each method sends the session id, plus a JSON "data" parameter where one is needed,
 * and awaits the reply inside scopeNetLife. On success it stores the data in a state field where
 * there is one and passes it to the callback; otherwise the callback gets null. rankList and
 * pageNo form a shared paging state, so a list should first be loaded with ifRefresh before later
 * pages are fetched with isLast.
 */
package com.syrozo.hrv.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.bean.ActLevelBean
import com.syrozo.hrv.bean.LastRankDetailBean
import com.syrozo.hrv.bean.RankDetailBean
import com.syrozo.hrv.bean.RankListBean
import com.syrozo.hrv.bean.RankingDetailBean
import com.syrozo.hrv.bean.RankingJoinerListBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.toJson

class ActViewModel : BaseViewModel() {

    /**
     * Set by getLevelList. A failed request leaves the previous value in place.
     */
    val dataList: MutableState<ActLevelBean?> = mutableStateOf(null)

    //获取等级信息
    fun getLevelList(callback: (ActLevelBean?) -> Unit = {}) {
        scopeNetLife {
            val rep =
                Post<Response<ActLevelBean>>("/v1/ranking/index.do") {
                    param("sessionId", AppData.sessionId)
                }.await()
            // A non-success reply gives the callback null, the same value as a success that
            // carries no data.
            if (rep.isSuccess()) {
                dataList.value = rep.data
                callback(rep.data)
            } else {
                callback(null)
            }
        }
    }

    /**
     * Holds only the rankingDetail part of the reply, while getRankDetail's callback receives the
     * whole RankDetailBean.
     */
    val shareData: MutableState<RankingDetailBean?> = mutableStateOf(null)

    //获取排行榜详情
    fun getRankDetail(rankId: String, callback: (RankDetailBean?) -> Unit = {}) {
        scopeNetLife {
            val rep =
                Post<Response<RankDetailBean>>("/v1/ranking/detail.do") {
                    param("sessionId", AppData.sessionId)
                    // The rankId goes inside the JSON "data" parameter, not as a form field of its
                    // own.
                    param("data", listOf("rankId" to rankId).toJson())
                }.await()
            if (rep.isSuccess()) {
                shareData.value = rep.data?.rankingDetail
                callback(rep.data)
            } else {
                callback(null)
            }
        }
    }

    //参加排行榜
    fun joinRank(rankId: String, callback: (Any?) -> Unit = {}) {
        // Nothing is stored here; the caller only learns the result through the callback.
        scopeNetLife {
            val rep =
                Post<Response<Any>>("/v1/ranking/joinActive.do") {
                    param("sessionId", AppData.sessionId)
                    param("data", listOf("rankId" to rankId).toJson())
                }.await()
            if (rep.isSuccess()) {
                callback(rep.data)
            } else {
                callback(null)
            }
        }
    }

    //点赞排行榜
    fun likeRank(
        referUid: String, referRankId: String,
        referRecordId: String,
        type: String,
        callback: (Any?) -> Unit = {}
    ) {
        scopeNetLife {
            val rep =
                Post<Response<Any>>("/v1/ranking/like.do") {
                    param("sessionId", AppData.sessionId)
                    // The four ids are packed into one JSON string, which is logged and then sent
                    // as "data".
                    val json = listOf(
                        "referUid" to referUid, "referRankId" to referRankId,
                        "referRecordId" to referRecordId,
                        "type" to type
                    ).toJson().apply {
                        Log.e("json", this)
                    }
                    param("data", json)
                }.await()
            if (rep.isSuccess()) {
                callback(rep.data)
            } else {
                callback(null)
            }
        }
    }

    //获取上一期排行榜
    fun lastRank(rankId: String, callback: (LastRankDetailBean?) -> Unit = {}) {
        scopeNetLife {
            val rep =
                Post<Response<LastRankDetailBean>>("/v1/ranking/winnerList.do") {
                    param("sessionId", AppData.sessionId)
                    param("data", listOf("rankId" to rankId).toJson())

                }.await()
            if (rep.isSuccess()) {
                lastRankData.value = rep.data
                callback(rep.data)
            } else {
                callback(null)
            }
        }
    }

    /**
     * Declared below lastRank, but lastRank only reads it inside its coroutine, after construction
     * has finished.
     */
    val lastRankData: MutableState<LastRankDetailBean?> = mutableStateOf(null)

    /**
     * A 1-based page counter shared by every getRankList call, whatever rankId is passed.
     */
    private var pageNo = 1
    private var pageSize = 10

    val rankList: SnapshotStateList<RankingJoinerListBean> = mutableStateListOf<RankingJoinerListBean>()

    //获取排行数据
    fun getRankList(
        ifRefresh: Boolean = false, isLast: Boolean = false,
        rankId: String,
        callback: (RankListBean?) -> Unit = {}
    ) {
        // With both flags set, pageNo becomes 1 and then 2, so page 2 is requested, and on success
        // it replaces the list.
        if (ifRefresh) pageNo = 1
        if (isLast) pageNo++
        scopeNetLife {
            // If the request throws, the advance is undone: pageNo 3 with isLast goes to 4, falls
            // back to 3, and the error is rethrown.
            val rep = try {
                Post<Response<RankListBean>>("/v1/ranking/joinerListByPage.do") {
                    param("sessionId", AppData.sessionId)
                    param(
                        "data",
                        listOf(
                            "rankId" to rankId, "pageNo" to pageNo, "pageSize" to pageSize,
                        ).toJson()
                    )
                }.await()
            } catch (e: Throwable) {
                if (isLast) pageNo--
                throw e
            }
            if (rep.isSuccess()) {
                // The list is cleared only after a successful reply, so the old rows stay visible
                // if a refresh fails.
                if (ifRefresh) rankList.clear()
                // Rows are appended as received; entries already in the list are not filtered out.
                rep.data?.rankingJoinerList?.let { rankList.addAll(it) }
                callback(rep.data)
            } else {
                if (isLast) pageNo--
                callback(null)
            }
        }
    }

    /**
     * Matches on uid: an existing row is replaced in place by a copy of bean, and a new uid is
     * appended at the end.
     */
    fun setRankItem(bean: RankingJoinerListBean) {
        //存在
        val indext = rankList.indexOfFirst { it.uid == bean.uid }
        if (indext != -1) rankList[indext] = bean.copy()
        else rankList.add(bean)
    }
}
