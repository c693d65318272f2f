package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** FlowerMessageScreen: a day's letter opens its details and is marked read; a weekly report opens ReportScreen. */
@RunWith(AndroidJUnit4::class)
class FlowerMessageScreensTest {
    private lateinit var server: StandInServer
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    @Before fun setUp() {
        server = startAppWithServer()
    }

    @After fun tearDown() = server.stop()

    /** The ring's heart rate as the app uploads it, so that the server writes today's letter and this week's report. */
    private fun uploadHeartRate(value: Int) =
        post("/v2/data/quantity", """{"sampleType":"HeartRate","healthMetricList":[{"startTime":"$today 08:00:00","endTime":"$today 08:00:00","udid":"ring","value":$value}]}""")

    private fun post(path: String, data: String) {
        var done = false
        object : ViewModel() {}.scopeNetLife {
            Post<Response<Any?>>(path) { param("data", data) }.await()
            done = true
        }
        assertTrue(Screens.waitFor { done })
    }

    private fun page() = Intent(app, MainComposeActivity::class.java).putExtra("page", "FlowerMessageScreen")

    @Test fun letterOpensItsDetailsAndIsMarkedRead() {
        Screens.login("13800000081")
        // The letter carries the nickname, which holds a "+" and a "%", into the details' argument.
        post("/v1/userOauth/modifyUser.do", """{"nickName":"花花+1 100%"}""")
        uploadHeartRate(72)
        Screens.launch(page()).use {
            // Robolectric lays a pager's page out again only when the pager moves: to the letters, back, and again.
            Screens.click("Flower message", exact = true)
            Screens.pump(1500)
            Screens.click("Health report", exact = true)
            Screens.click("Flower message", exact = true)
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("$today 23:59:59") })
            Screens.click("$today 23:59:59")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("花花来信") && Screens.shows("平均心率 72 次/分") })
        }
        var read: Boolean? = null
        FlowerMessageViewModel().requestFlowerMessages { read = it?.messageInfoList?.first()?.readOrNot }
        assertTrue(Screens.waitFor { read != null })
        assertEquals(true, read)
    }

    @Test fun weeklyReportOpensWithTheWeeksHrvAverage() {
        Screens.login("13800000082")
        uploadHeartRate(70)
        // The report reads the ring's HRV records stored on the phone for this user.
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":93}}""", UserCenterInfo::class.java)
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            HistoryDataDao.updateList(listOf(
                SyroZoHistoryDataBean(userId = "93", ringId = 1, time = now - 60, heartRateVariability = 40),
                SyroZoHistoryDataBean(userId = "93", ringId = 2, time = now - 30, heartRateVariability = 51),
            ))
        }
        Screens.launch(page()).use {
            Screens.pump(1500)
            // Robolectric lays the pager's page out again only when the pager moves: to the letters and back.
            Screens.click("Flower message", exact = true)
            Screens.click("Health report", exact = true)
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("周报") })
            Screens.click("周报")
            assertTrue(Screens.texts().toString(), Screens.waitFor {
                Screens.shows("WEEKLY REPORT") && Screens.shows("$today ~ $today") && Screens.shows("46ms")
            })
        }
    }
}
