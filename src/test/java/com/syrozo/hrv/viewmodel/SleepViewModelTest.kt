/*
 * Checks SleepViewModel's nightly summary and regularity over the three nights that
 * startWithSleptNights stores, asleep from 22:00 to 06:55 in 5-minute records.
 * updateSleepData(today()) must finish before getConsistencyData, which is given the mSleepData it
 * produced. The last test overwrites part of last night with awake records to check how a waking
 * spell is counted.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.waitFor
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDataDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.ZoneId

/** SleepFragment's view model: last night and its regularity from the ring's stored records. */
@RunWith(AndroidJUnit4::class)
class SleepViewModelTest {
    private lateinit var model: SleepViewModel

    @Before fun setUp() {
        startWithSleptNights(3)
        model = ViewModelProvider(ownerActivity())[SleepViewModel::class.java]
    }

    @After fun closeStore() = endSleptNights()

    @Test fun lastNightIsReadFromTheStoredRecords() {
        var done = false
        model.updateSleepData(today()) { done = true }
        waitFor { done }
        // 22:00 yesterday is the first asleep record: index 24, 20:00 plus 24 × 300 s.
        val lastEvening = java.time.LocalDate.now().minusDays(1).atTime(22, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()
        // From the first to the last asleep record (22:00 to 06:55).
        assertEquals(lastEvening, model.mSleepData.startTime)
        // 107 steps of 300 s lie between the first asleep record, index 24, and the last, index
        // 131.
        assertEquals(107 * 300L, model.mSleepData.allSleepTimestamp)
        // 107 × 5 min = 535 min, shown as 08:55.
        assertEquals("08:55", model.sleepTime.get())
        // The night is stored with its own score, on the first load too.
        assertTrue(model.currentScore > 0)
        // The stored row for today carries the same score, as an Int.
        assertEquals(model.currentScore.toInt(), SleepDataDao.querySleepDataFromDate(today())?.score)
    }

    @Test fun threeRegularNightsAreFullyRegular() {
        var done = false
        model.updateSleepData(today()) { done = true }
        waitFor { done }
        var regularity: Pair<Double, Double>? = null
        model.getConsistencyData(model.mSleepData) { a, b -> regularity = a to b }
        waitFor { regularity != null }
        // Three identical nights give 100 for both values.
        assertEquals(100.0 to 100.0, regularity)
    }

    @Test fun aShortWakeInTheNightCountsAsAwakeNotAsSleep() {
        // Last night's records from 01:00 to 01:15 are awake.
        val lastEvening = LocalDate.now().minusDays(1).atTime(20, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        runBlocking {
            // Indexes 60 to 63 are 20:00 plus 300 to 315 minutes, 01:00 to 01:15, with last
            // night's ringIds (1000 + i).
            HistoryDataDao.updateList((60..63).map { i ->
                SyroZoHistoryDataBean(userId = "41", mac = AppData.deviceAddress, ringId = 1000L + i, time = lastEvening + i * 300L, sleepType = 1, heartRate = 70)
            })
        }
        var done = false
        model.updateSleepData(today()) { done = true }
        waitFor { done }
        // Four records turn awake: sleep drops from 107 to 103 steps, and qxTime holds 4 × 300 s.
        assertEquals(103 * 300L, model.mSleepData.allSleepTimestamp)
        assertEquals(4 * 300L, model.mSleepData.qxTime)
    }
}
