/*
 * Runs a full measurement on the activity's MeasureViewModel with a ring connected through
 * RingTestBase and set to fixed readings. It then checks both the values the measure screen items
 * hold and the rows stored in HistoryDataDao. The uid 7 is set in AppData first, so the stored
 * rows belong to a user.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.screen.measureScreenBloodOxygenItem
import com.syrozo.hrv.compose.screen.measureScreenHeartRateItem
import com.syrozo.hrv.compose.screen.measureScreenHrvItem
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.ring.RingTestBase
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The measure sheet's run on the home shell's own MeasureViewModel: heart rate, then HRV, then blood oxygen. */
@RunWith(AndroidJUnit4::class)
class MeasureViewModelTest : RingTestBase() {

    @Test fun oudmonHeartRateHrvAndBloodOxygenMeasureToAStoredResult() {
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
        // The connected ring reports heart rate 70, HRV 48 and blood oxygen 97.
        connect(1) { heartRate = 70; hrv = 48; bloodOxygen = 97 }
        // Taken before measuring, so that the query below covers only rows stored by this run.
        val start = TimeDateUtils.currentTime()

        activity.measureViewModel.measure()
        // Lets the three measurements, run one after another, complete before anything is checked.
        idle(130)

        assertEquals(4, allMeasureStatus)
        // Heart rate may come out from 70 to 72 rather than exactly 70; HRV only needs to be
        // positive, while oxygen must match exactly.
        assertTrue("heart rate ${measureScreenHeartRateItem.value}", measureScreenHeartRateItem.value in 70..72)
        assertTrue("hrv ${measureScreenHrvItem.value}", measureScreenHrvItem.value > 0)
        assertEquals(97, measureScreenBloodOxygenItem.value)
        val rows = HistoryDataDao.queryHistoryData(start, TimeDateUtils.currentTime())
        assertTrue("stored $rows", rows.any { it.heartRate in 70..72 })
        assertTrue("stored $rows", rows.any { it.heartRateVariability > 0 })
        assertTrue("stored $rows", rows.any { it.bloodOxygen == 97 })
    }
}
