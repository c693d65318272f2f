/*
 * A fresh server is started before each test and stopped after it. Tapping the weekly ranking does
 * not open a new screen under Robolectric; the started intent is only recorded. The test reads
 * that intent with nextStarted, checks its extras and launches it itself to reach ActDetailScreen,
 * where joining is checked.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.screens.Screens.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** The growth ranking (ActScreen and ActDetailScreen on ActViewModel): a listed ranking opens its detail, where the user joins. */
@RunWith(AndroidJUnit4::class)
class RankingScreensTest {
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = startAppWithServer()
    }

    @After fun tearDown() = server.stop()

    @Test fun listedRankingOpensItsDetailWhereTheUserJoins() {
        Screens.login("13800000061")
        var detail: Intent? = null
        Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "ActScreen")).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("成长值周榜") && Screens.shows("参加") })
            Screens.click("成长值周榜")
            // The elvis keeps the intent once found, because nextStartedActivity removes what it
            // returns and a later poll would yield null.
            assertTrue(Screens.waitFor { (detail ?: Screens.nextStarted().also { detail = it }) != null })
        }
        assertEquals("ActDetailScreen", detail!!.getStringExtra("page"))
        assertTrue(detail!!.getStringExtra("rank_id")!!.startsWith("week-"))
        // Launching the recorded intent unchanged passes both its page and its rank_id extras on
        // to MainComposeActivity.
        Screens.launch(detail!!).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("立即参与") })
            Screens.click("立即参与")
            // The bottom bar turns into the user's own row, and the user is listed.
            assertTrue(Screens.texts().toString(), Screens.waitFor { !Screens.shows("立即参与") && Screens.texts().count { it == "用户0061" } == 2 })
        }
    }
}
