/*
 * Stores three HRV readings for user 7, opens HRVDetailsActivity with the intent that
 * SyroZoActivityNavUtil builds, and checks its chart and labels. It then follows the button to
 * HRVDetailsCompleteActivity. start brings the app up, starts a StandInServer, points Net at it
 * and sets the user from JSON; stop closes the server and the box store. started turns a
 * navigation call into the intent Robolectric queued, so each screen is built with exactly the
 * helper's extras. A second test opens the full record without storing readings and expects the
 * no-data text.
 */
package com.syrozo.hrv.views

import com.syrozo.hrv.pointNetAt
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.github.mikephil.charting.charts.LineChart
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.ui.activity.HRVDetailsActivity
import com.syrozo.hrv.ui.activity.HRVDetailsCompleteActivity
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.util.Calendar

/** The HRV detail of a day (chart from the stored records) and the full record it opens. */
@RunWith(AndroidJUnit4::class)
class HrvDetailsTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private lateinit var server: StandInServer

    @Before fun start() {
        agreeAndStartSdk(app)
        server = StandInServer(0).start()
        pointNetAt(server)
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
    }

    @After fun stop() {
        server.stop()
        BaseObjectBox.boxStore.close()
    }

    /**
     * Local midnight with milliseconds cleared, computed once for each test instance, in whole
     * seconds.
     */
    private val dayStart = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    /** The intent the app's navigation starts for [launch]. */
    private fun started(launch: () -> Unit): Intent {
        launch()
        // nextStartedActivity removes the intent from Robolectric's queue, so each call returns
        // the next intent started.
        return shadowOf(app).nextStartedActivity
    }

    @Test fun dayChartShowsTheStoredHrvAndOpensTheFullRecord() {
        runBlocking {
            // Index i gives ringId i + 1 and time dayStart + 3600 * (i + 1), so the HRV values 50,
            // 60 and 200 fall at 01:00, 02:00 and 03:00.
            HistoryDataDao.updateList(listOf(50, 60, 200).mapIndexed { i, hrv ->
                SyroZoHistoryDataBean(userId = "7", ringId = i + 1L, time = dayStart + 3600L * (i + 1), heartRateVariability = hrv)
            })
        }
        val intent = started {
            // 200 and dayStart + 3 * 3600 match the last reading. 80 and 40 come back as the range
            // text "40-80".
            SyroZoActivityNavUtil.navHrvDetailsActivity(app, 1, 200, dayStart + 3 * 3600, 80, 40, listOf(20, 30, 40, 50, 60, 70), 165)
        }
        val activity = Robolectric.buildActivity(HRVDetailsActivity::class.java, intent).setup().get()
        // all searches the whole view tree, and single fails the test unless it finds exactly one
        // chart.
        val chart = activity.window.decorView.all<LineChart>().single()
        waitFor { chart.data?.dataSetCount == 1 }
        // The y values must follow the stored readings in time order.
        assertEquals(listOf(50f, 60f, 200f), chart.data.dataSets[0].let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } })
        assertEquals("200ms", activity.findViewById<TextView>(R.id.tv_heart_rate_num).text.toString())
        assertEquals("40-80", activity.findViewById<TextView>(R.id.tv_range_value).text.toString())

        activity.findViewById<TextView>(R.id.tv_check_complete).performClick()
        val full = shadowOf(activity).nextStartedActivity
        // The button starts the full-record screen; its intent is read from the activity's shadow
        // and built next.
        assertEquals(HRVDetailsCompleteActivity::class.java.name, full.component?.className)
        val record = Robolectric.buildActivity(HRVDetailsCompleteActivity::class.java, full).setup().get()
        settle()
        // The latest stored reading (200) is over the limit for the default age and sex.
        val text = record.findViewById<TextView>(R.id.tv_detail).text.toString()
        // Passing text as the message shows the whole detail text if the check fails.
        assertTrue(text, text.contains(app.getString(R.string.txt_over_limit_reminder_kind_comments)))
    }

    @Test fun fullRecordWithoutStoredReadingsSaysSo() {
        // This test stores no readings before opening the full record.
        val intent = started { SyroZoActivityNavUtil.navHrvDetailsCompleteActivity(app, 1, 60, 80, 40, "") }
        val record = Robolectric.buildActivity(HRVDetailsCompleteActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.txt_complete_details_no_data), record.findViewById<TextView>(R.id.tv_detail).text.toString())
    }
}
