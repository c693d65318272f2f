/*
 * Starts a StandInServer with a signed-in session and starts ChartAiActivity with the intent that
 * SyroZoActivityNavUtil.navChartAiActivity records. It then checks the chat list and the search
 * list that the activity fills from the server. The intent comes from the application shadow's
 * queue of started activities, so the activity gets exactly the helper's extras. The chat list
 * must hold a question row and an answer row with the thought chain; typing in the search field
 * must then fill the search adapter.
 */
package com.syrozo.hrv.views

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ConformityAiChatBean
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.ui.activity.ChartAiActivity
import com.syrozo.hrv.ui.adapter.ChartAiChainHrvListAdapter
import com.syrozo.hrv.ui.adapter.ChartAiChainSearchListAdapter
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The HRV thought chain, opened as the home screen opens it, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class ChartAiActivityTest {
    private lateinit var server: StandInServer

    @Before fun setUp() { server = startServerSignedIn() }
    @After fun tearDown() = server.stop()

    @Test fun answersTheQuestionAndSearchesAsTheUserTypes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Under Robolectric, starting from the application context only records the intent.
        // nextStartedActivity takes it off the queue, and buildActivity runs it through setup.
        SyroZoActivityNavUtil.navChartAiActivity(app, 1, "如何提升我的HRV？", 0, "hrv")
        val activity = Robolectric.buildActivity(ChartAiActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val chat = activity.findViewById<RecyclerView>(R.id.rv_content_list).adapter as ChartAiChainHrvListAdapter
        // Two rows are expected: type 1 holds the asked text, and type 2 holds the server's
        // thought chain with its questionId, content and related titles.
        waitFor { chat.data.size == 2 }
        val rows: List<ConformityAiChatBean> = chat.data
        assertEquals(listOf(1, 2), rows.map { it.type })
        assertEquals("如何提升我的HRV？", rows[0].askContent)
        assertEquals(1, rows[1].thoughtChain?.questionId)
        assertTrue(rows[1].thoughtChain!!.content.contains("如何提升我的HRV？"))
        assertEquals(listOf("HRV偏低说明什么？"), rows[1].thoughtChainList?.map { it.title })

        val found = activity.findViewById<RecyclerView>(R.id.rv_search_list).adapter as ChartAiChainSearchListAdapter
        // Only setText is called, with no key press, so changing the text alone is what fills the
        // search results.
        activity.findViewById<EditText>(R.id.edt_search).setText("睡")
        waitFor { found.data.isNotEmpty() }
        assertEquals(listOf("怎样睡得更好？"), found.data.map { (it as ThoughtChainBean).title })
        // The divider line must be visible once results are present.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_line).visibility)
    }
}
