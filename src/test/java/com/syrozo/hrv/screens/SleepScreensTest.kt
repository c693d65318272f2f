/*
 * Each test runs on three slept nights prepared by startWithSleptNights and ended by
 * endSleptNights, and opens one MainComposeActivity page by its "page" extra. The bank and need
 * pages are checked through their semantics texts. The HRV chart is a view-based LineChart, so it
 * is found by walking the activity's view tree instead.
 */
package com.syrozo.hrv.screens

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.mikephil.charting.charts.LineChart
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.endSleptNights
import com.syrozo.hrv.viewmodel.startWithSleptNights
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The sleep bank, sleep need and HRV detail pages of MainComposeActivity read the ring's stored records. */
@RunWith(AndroidJUnit4::class)
class SleepScreensTest {
    @Before fun setUp() = startWithSleptNights(3)

    @After fun tearDown() {
        Screens.pump(1000) // the pages' store work on IO threads ends before the store closes
        endSleptNights()
    }

    private fun page(name: String) = Intent(app, MainComposeActivity::class.java).putExtra("page", name)

    @Test fun sleepBankBooksEachNight() {
        Screens.launch(page("SleepBankScreen")).use {
            // Three nights of 8 h 55 min paid in, each day's sleep need drawn out.
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.texts().count { it == "+8h55min" } == 3 })
            assertTrue(Screens.texts().toString(), Screens.shows("Sleep need"))
        }
    }

    @Test fun sleepNeedOfLastNight() {
        // As SleepFragment opens it: the page alone, without the need's JSON.
        Screens.launch(page("SleepNeedScreen")).use {
            // The regex must match a whole text of hour and minute digits, so any duration passes;
            // the value itself is not checked.
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.texts().any { Regex("""\d+小时\d+分钟""").matches(it) } })
        }
    }

    @Test fun hrvDetailsChartHoldsTodaysReadings() {
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            // Six readings a minute apart: it = 1 gives time now − 60, HRV 41, ringId 9001; it = 6
            // gives now − 360, HRV 46, ringId 9006.
            HistoryDataDao.updateList((1..6).map {
                SyroZoHistoryDataBean(userId = "41", mac = AppData.deviceAddress, ringId = 9000L + it, time = now - it * 60L, heartRateVariability = 40 + it)
            })
        }
        Screens.launch(page("HRVDetailsScreen")).use { scenario ->
            fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
            var points = -1
            assertTrue(Screens.waitFor {
                // onActivity runs on the main thread at each poll, so each poll recounts from the
                // chart's current data. Only each chart's first data set is counted, summed over
                // every LineChart in the tree.
                scenario.onActivity { a -> points = a.window.decorView.all().filterIsInstance<LineChart>().sumOf { it.data?.dataSets?.firstOrNull()?.entryCount ?: 0 } }
                points == 6
            })
            assertEquals(6, points)
        }
    }
}
