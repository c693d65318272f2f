/*
 * Stores history records for user 7, starts MainActivity and checks that the home shows the newest
 * stored HRV and that the heart-rate card has a value. A second test binds a StandInRing, waits
 * for the SDK connection and pulls to refresh, so the ring's latest HRV is shown. start sets
 * AppData.userCenterInfo from JSON so the home reads records whose userId is "7". Every
 * MainActivity that is started is kept in started, so closeStore can take it through pause, stop
 * and destroy, wait, and only then close the box store.
 */
package com.syrozo.hrv.views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syrozo.hrv.MainActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bean.UserCenterInfo
import com.lm.sdk.utils.BLEUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import standin.ring.StandInRing

/** The home tab: the latest stored HRV and today's health cards, refreshed from the ring. */
@RunWith(AndroidJUnit4::class)
class HomeFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before fun start() {
        agreeAndStartSdk(app)
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
    }

    /**
     * Seconds at local midnight today. Milliseconds are left as they are, and the division by 1000
     * drops them.
     */
    private fun todayStart() = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
    }.timeInMillis / 1000

    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()

    /** The home's database reads run on IO threads: the activity ends and they finish before the store closes. */
    @After fun closeStore() {
        started.forEach { it.pause().stop().destroy() }
        // The condition is never true, so this call only waits out its 1_000 limit, giving the
        // reads time to end before the store closes.
        waitFor(1_000) { false }
        BaseObjectBox.boxStore.close()
    }

    @Test fun showsTheLatestStoredHrvAndTodaysCards() {
        // Two readings earlier today (right after midnight they fall just after it).
        val dayStart = todayStart()
        // Just after midnight, now - 600 would fall on yesterday. Raising now to at least dayStart
        // + 900 puts the two readings, at now - 600 and now - 300, no earlier than dayStart + 300,
        // so both stay in today.
        val now = maxOf(System.currentTimeMillis() / 1000, dayStart + 900)
        runBlocking {
            HistoryDataDao.updateList(listOf(
                SyroZoHistoryDataBean(userId = "7", ringId = 1, time = now - 600, heartRate = 60, heartRateVariability = 40),
                SyroZoHistoryDataBean(userId = "7", ringId = 2, time = now - 300, heartRate = 70, heartRateVariability = 48),
            ))
        }

        val main = startMain()
        val hrv = main.findViewById<TextView>(R.id.tv_hrv_value)
        // 48 belongs to the later record (now - 300), so the home must show the newest reading,
        // not the first.
        waitFor { hrv.text.toString() == "48" }
        assertEquals("48", hrv.text.toString())
        @Suppress("UNCHECKED_CAST")
        val cards = main.findViewById<RecyclerView>(R.id.rv_healthy_list).adapter as BaseQuickAdapter<CustomPanelBean, *>
        // 65 is the mean of the two stored heart rates, 60 and 70; the card with typeId 2 must
        // carry it.
        assertEquals(65L, cards.data.first { it.typeId == 2 }.dataValue)
    }

    /** A bound lm ring is linked by the home; pulling to refresh syncs its records and shows its latest HRV. */
    @Test fun pullToRefreshShowsTheRingsLatestHrv() {
        val mac = "C0:FF:EE:00:00:02"
        AppData.deviceType = 0
        AppData.deviceAddress = mac
        setBind(true)
        SkiHiAppUtils.updateForeground(true)
        val now = System.currentTimeMillis() / 1000
        // The ring's records start at now - 600 or one minute after midnight, whichever is later,
        // so they also fall on today.
        val ring = StandInRing.install(StandInRing(mac).apply { recordHistory(maxOf(now - 600, todayStart() + 60), 2) })
        try {
            val main = startMain()
            // The refresh is pulled only once RingManager reports the SDK connected.
            waitFor { RingManager.instance.isSdkConnected.value }
            main.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
            val hrv = main.findViewById<TextView>(R.id.tv_hrv_value)
            // The expected text is the HRV of the ring's last record.
            val latest = ring.history.last().hrv.toString()
            waitFor { hrv.text.toString() == latest }
            assertEquals(latest, hrv.text.toString())
        } finally {
            BLEUtils.disconnectBLE(app)
            RingManager.instance.updateSdkConnected(false)
            setBind(false)
        }
    }
}
