package com.syrozo.hrv.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.ChatWorkflowData
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isVip
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.runner.RunWith

/** AiChatScreen's question: the streamed reply, and the daily question quota of an unpaid member. */
@RunWith(AndroidJUnit4::class)
class AiChatViewModelTest : SignedInStandIn() {
    private val model by lazy { model<AiChatViewModel>().apply { callTestServer() } }

    /**
     * The Coze calls go to Api.SERVER, read once per process; the view model's own client is sent to
     * this test's server instead, as that setting would send it.
     */
    private fun AiChatViewModel.callTestServer() {
        val to = server.base.toHttpUrl()
        val client = okHttpClient.newBuilder().addInterceptor { chain ->
            val r = chain.request()
            chain.proceed(r.newBuilder().url(r.url.newBuilder().host(to.host).port(to.port).build()).build())
        }.build()
        AiChatViewModel::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }.set(this, lazyOf(client))
    }

    @Test fun streamedReplyReachesTheScreenWhole() {
        AppData.cozeToken = null
        val chunks = mutableListOf<ChatWorkflowData>()
        model.streamCallBack = { chunks.add(it) }
        model.chatFlow("如何提升HRV")
        waitFor { model.chatStatus.value == 2 } // the stream has ended: AiChatScreen takes questions again
        // AiChatScreen puts each chunk's content in place of the last message.
        val reply = chunks.last().content!!
        assertTrue(reply, reply.startsWith("你问的是「如何提升HRV」。"))
        assertTrue(reply, reply.endsWith("仅供参考。"))
        assertTrue(chunks.last().node_is_finish)
    }

    @Test fun anUnpaidMemberGetsFiveQuestionsADayCountedDown() {
        var info: UserCenterInfo? = null
        object : ViewModel() {}.scopeNetLife { updateUserCenterInfo { info = it } }
        waitFor { info != null }
        assertFalse(isVip())
        AppData.aiCount = 0
        SPUtils.getInstance().put("ai_chat_count", "2000-01-01_1") // yesterday's count does not carry over
        assertEquals(5, AppData.aiCount)
        AppData.aiCount -= 1 // one finished answer
        assertEquals("${TimeDateUtils.getTodayDate()}_4", SPUtils.getInstance().getString("ai_chat_count"))
    }
}
