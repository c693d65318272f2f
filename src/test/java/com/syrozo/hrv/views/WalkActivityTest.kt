/*
 * Seeds the history store with step records for one user and checks the figures the walk screen
 * shows. Setup signs in with uid 7, so that every seeded record, all with userId "7", belongs to
 * the screen's user. The store is closed after each test.
 */
package com.syrozo.hrv.views

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.ui.activity.WalkActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.Calendar

/** Steps over 7 and 30 days from the ring's records in the store. */
@RunWith(AndroidJUnit4::class)
class WalkActivityTest {
    @Before fun startSignedIn() {
        agreeAndStartSdk(ApplicationProvider.getApplicationContext())
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
    }

    @After fun closeStore() = BaseObjectBox.boxStore.close()

    /** Noon of the day [daysAgo] days before today, in seconds. */
    private fun noon(daysAgo: Int) = Calendar.getInstance().apply {
        // The day is shifted before the hour is fixed, so the result stays on that calendar day;
        // noon leaves room for noon(0) - 3600 to fall on today as well.
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    @Test fun comparesTodaysPeakWithTheSevenAndThirtyDayAverages() = runBlocking {
        HistoryDataDao.updateList(listOf(
            SyroZoHistoryDataBean(userId = "7", ringId = 1, time = noon(0) - 3600, stepCount = 2500),
            SyroZoHistoryDataBean(userId = "7", ringId = 2, time = noon(0), stepCount = 7000),
            SyroZoHistoryDataBean(userId = "7", ringId = 3, time = noon(1), stepCount = 3000),
            SyroZoHistoryDataBean(userId = "7", ringId = 4, time = noon(2), stepCount = 4000),
        ))
        // The assertions read the views right after setup, with no looper wait, so the figures are
        // expected to be in place once the activity is resumed.
        val activity = Robolectric.buildActivity(WalkActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        // Each day counts its peak. The averages are over the days before today: 7000 / 7, 7000 / 31 slots.
        assertEquals("7000", text(R.id.tv_good_walk))
        // Both expected values are today's peak less a whole-number average: 7000 - 7000/7 = 6000,
        // and 7000 - 7000/31 = 7000 - 225 = 6775, with the division dropping its fraction.
        assertEquals("6000", text(R.id.tv_seven_day_walk))
        assertEquals("6775", text(R.id.tv_history_walk))
        assertEquals("0", text(R.id.tv_wrong_walk))
    }
}
