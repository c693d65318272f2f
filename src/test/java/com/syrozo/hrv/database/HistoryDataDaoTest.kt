/*
 * Checks the history DAO after the same consent and uid-7 sign-in the app goes through. Records
 * written through updateList merge on a unique key, and the queries return only one user's rows
 * within a time range. store wraps the suspending updateList in runBlocking, so each write
 * completes before the test queries. The store is closed after each test.
 */
package com.syrozo.hrv.database

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The ring's 5-minute records as the app stores them once the user has agreed and signed in. */
@RunWith(AndroidJUnit4::class)
class HistoryDataDaoTest {
    @Before fun startSignedIn() {
        agreeAndStartSdk(ApplicationProvider.getApplicationContext())
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
    }

    @After fun closeStore() = BaseObjectBox.boxStore.close()

    /** As a sync from the ring stores its records. */
    private fun store(vararg records: SyroZoHistoryDataBean) = runBlocking { HistoryDataDao.updateList(records.toList()) }

    @Test fun upsertByUniqueKeyKeepsStoredValuesTheNewRecordLacks() {
        store(SyroZoHistoryDataBean(userId = "7", ringId = 5, time = 1000, heartRate = 62, bloodOxygen = 97))
        // Same user, ringId and time as the first record, so the write merges into the stored row,
        // keeping heart rate and oxygen while adding steps and temperature.
        store(SyroZoHistoryDataBean(userId = "7", ringId = 5, time = 1000, stepCount = 300, temperatureValue = 36.5f))

        val rows = HistoryDataDao.queryHistoryData(0, 2000)
        // One row, not two, shows that the second record updated the first instead of being
        // inserted.
        assertEquals(1, rows.size)
        with(rows[0]) {
            assertEquals(62, heartRate)
            assertEquals(97, bloodOxygen)
            assertEquals(300, stepCount)
            assertEquals(36.5f, temperatureValue)
        }
    }

    @Test fun perUserQueriesReturnOnlyTheCurrentUsersRowsInTheRange() {
        store(
            SyroZoHistoryDataBean(userId = "7", ringId = 1, time = 100, heartRate = 60),
            SyroZoHistoryDataBean(userId = "7", ringId = 2, time = 200, heartRate = 61),
            SyroZoHistoryDataBean(userId = "7", ringId = 3, time = 300, heartRate = 62),
            SyroZoHistoryDataBean(userId = "8", ringId = 9, time = 200, heartRate = 80),
        )

        // The range 150–300 includes both ends, so it takes 200 and 300 and drops 100. User 8's
        // row at 200 is left out because without userId the queries read the signed-in uid 7.
        assertEquals(listOf(200L, 300L), HistoryDataDao.queryHistoryData(150, 300).map { it.time })
        assertEquals(listOf(61, 62), HistoryDataDao.queryHeartRateInTime(150, 300).map { it.heartRate })
        // Passing userId reads another user's rows in the same range.
        assertEquals(listOf(80), HistoryDataDao.queryHistoryData(150, 300, userId = "8").map { it.heartRate })
    }
}
