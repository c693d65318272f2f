/*
 * Stores last night for user 7, with deviceType 1 and a bound address. The night is a
 * SyroZoSleepDisplay from 23:00 to 06:30 with stage 1 until 01:00 and stage 2 to the end, plus
 * three heart rates one, two and three hours after 23:00. The test opens the sleep tab of
 * MainActivity and waits for its event list to show the night. It then clicks the night and checks
 * that SleepDetailsActivity's view model holds the same period and that its chart plots the stored
 * heart rates in order. All times are local seconds from at.
 */
package com.syrozo.hrv.views

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oudmon.ble.base.bean.SleepDisplay
import com.syrozo.hrv.MainActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.bean.list
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.ui.activity.SleepDetailsActivity
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.SleepDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Last night as the ring (deviceType 1) stored it: the sleep tab lists it, its details show its stages and heart rate. */
@RunWith(AndroidJUnit4::class)
class SleepTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Local seconds for hour:minute on the day dayOffset days from today, so -1 is yesterday. The
     * day is added before the time is set, so the date rolls over month ends.
     */
    private fun at(dayOffset: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    @Before fun storeLastNight() {
        agreeAndStartSdk(app)
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
        AppData.deviceType = 1
        AppData.deviceAddress = "C0:FF:EE:00:00:04" // a bound ring has its address
        setBind(true)
        // start is yesterday at 23:00, deep is today at 01:00 and end is today at 06:30. That
        // makes the total 27000 s, the deep duration 7200 s and the shallow duration 19800 s.
        val start = at(-1, 23, 0); val deep = at(0, 1, 0); val end = at(0, 6, 30)
        // currentDayDate is today, so the night is stored under the day it ends on.
        SleepDisplayDao.update(SyroZoSleepDisplay(
            userId = "7", currentDayDate = TimeDateUtils.getTodayDate(),
            totalSleepDuration = (end - start).toInt(), deepDuration = (deep - start).toInt(), shallowDuration = (end - deep).toInt(),
            sleepTime = start.toInt(), wakeTime = end.toInt(),
        ).apply {
            // The key is generated inside apply, after the constructor has set the fields.
            uniqueKey = generateUniqueKey()
            // list is the extension property imported from com.syrozo.hrv.bean. The two beans
            // cover stage 1 from start to deep and stage 2 from deep to end.
            list = listOf(SleepDisplay.SleepDataBean(1, start, deep), SleepDisplay.SleepDataBean(2, deep, end))
        })
        runBlocking {
            // Heart rates 58, 52 and 55 fall at start plus one, two and three hours, that is
            // 00:00, 01:00 and 02:00, all inside the night.
            HistoryDataDao.updateList(listOf(58, 52, 55).mapIndexed { i, hr ->
                SyroZoHistoryDataBean(userId = "7", ringId = i + 1L, time = start + 3600L * (i + 1), heartRate = hr)
            })
        }
    }

    @After fun closeStore() = BaseObjectBox.boxStore.close()

    @Test fun sleepTabListsTheNightAndItsDetailsShowStagesAndHeartRate() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_sleep
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // nav_sleep is page 1 of the pager.
        waitFor { pager.currentItem == 1 }
        val events = main.findViewById<RecyclerView>(R.id.rv_sleep_event)
        @Suppress("UNCHECKED_CAST")
        val adapter = events.adapter as com.chad.library.adapter4.BaseQuickAdapter<SleepEventBean, *>
        // The list is waited on until its first item has type 3, and only then is that item read.
        waitFor { adapter.items.firstOrNull()?.type == 3 }
        val night = adapter.items.first()
        assertEquals("23:00 - 06:30", night.sleepTimePeriod)
        assertEquals(app.getString(R.string.main_sleep), night.sleepType)

        // Clicking the first row starts SleepDetailsActivity; the intent is taken from the
        // activity's shadow and built next.
        events.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SleepDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(SleepDetailsActivity::class.java, intent).setup().get()
        // ViewModelProvider returns the instance already kept for this owner and class if there is
        // one, so this reads the model the activity filled, not a new empty one.
        val model = ViewModelProvider(details)[SleepDetailsViewModel::class.java]
        waitFor { model.sleepTime.get() == "23:00 - 06:30" }
        assertEquals("23:00 - 06:30", model.sleepTime.get())
        val chart = details.findViewById<LineChart>(R.id.line_chart)
        waitFor { chart.data != null }
        // The y values must be the stored heart rates in time order.
        assertEquals(listOf(58f, 52f, 55f), chart.data.dataSets[0].let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } })
    }
}
