/*
 * Runs ActViewModel against the signed-in server that SignedInStandIn sets up. rankId fetches the
 * level list first, since every test needs the one ranking the server lists. Each model call
 * reports through a callback that waitFor polls for, and the tests also read the state the model
 * fills: dataList, shareData and rankList.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.ActLevelBean
import com.syrozo.hrv.bean.RankDetailBean
import com.syrozo.hrv.bean.RankListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The weekly ranking (ActScreen): the ranking list, one ranking's detail and joining it. */
@RunWith(AndroidJUnit4::class)
class ActViewModelTest : SignedInStandIn() {
    private val model by lazy { model<ActViewModel>() }

    private fun rankId(): String {
        var levels: ActLevelBean? = null
        model.getLevelList { levels = it }
        waitFor { levels != null }
        // single() fails unless exactly one ranking is listed; its id feeds the detail, list and
        // join calls.
        return levels!!.rankingList!!.single().rankId
    }

    @Test fun rankingListNamesThisWeeksRanking() {
        val id = rankId()
        assertEquals(id, model.dataList.value?.rankingList?.single()?.rankId)
        assertEquals(id, model.dataList.value?.bannerList?.single()?.value)
    }

    @Test fun detailIsKeptForSharing() {
        val id = rankId()
        var detail: RankDetailBean? = null
        model.getRankDetail(id) { detail = it }
        waitFor { detail != null }
        assertEquals(id, model.shareData.value?.rankId)
        assertEquals("参加", model.shareData.value?.joinText)
    }

    @Test fun joiningPutsMeInTheRankListAndASecondJoinFails() {
        val id = rankId()
        var joined: Any? = null
        model.joinRank(id) { joined = it }
        waitFor { joined != null }

        var page: RankListBean? = null
        model.getRankList(ifRefresh = true, rankId = id) { page = it }
        waitFor { page != null }
        assertEquals(listOf("用户0001"), model.rankList.map { it.userName })

        // Starting from "unset" lets the wait end even when the callback hands back null, which is
        // what a second join of the same ranking gives here.
        var again: Any? = "unset"
        model.joinRank(id) { again = it }
        waitFor { again != "unset" }
        assertNull(again)
        assertNotNull(joined)
    }
}
