/*
 * Checks SleepNeedViewModel's sleep planning over the records that startWithSleptNights stores:
 * three nights asleep from 22:00 to 06:55 for uid 41. AppData.sleepPlanType is set before the
 * model is made and initSleepPlanning runs; 0 gives the fixed plan and 1 a plan typed from the
 * nights. endSleptNights closes the store and resets the ring settings after each test.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.waitFor
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.ZoneId

/** The sleep planning sheets' view model: tonight's sleep need and plan from the stored nights. */
@RunWith(AndroidJUnit4::class)
class SleepNeedViewModelTest {
    @Before fun setUp() = startWithSleptNights(3)

    @After fun closeStore() = endSleptNights()

    @Test fun theFixedPlanSchedulesSleepAt22AndShowsTheNeed() {
        AppData.sleepPlanType = 0
        val model = ViewModelProvider(ownerActivity())[SleepNeedViewModel::class.java]
        model.initSleepPlanning()
        // The text starts as "--:--" and changes once planning has run, which is what the wait
        // keys on.
        waitFor { model.sleepTimeText != "--:--" }
        // The fixed plan's window is 22:00 to 23:00.
        assertEquals("22:00 - 23:00", model.sleepTimeText)
        assertTrue(model.sleepNeedMainTimeState != "--:--")
        // Nights longer than the need leave no debt.
        assertEquals("+0:00", model.sleepDebtState)
    }

    @Test fun nightsEndingBeforeSixMakeAnEarlyBird() {
        // The three nights end at 05:25 instead of 06:55.
        runBlocking {
            // Writes awake records at indexes 114 to 131 of each night, 20:00 plus 114 × 5 min =
            // 05:30 up to 06:55, reusing those records' ringIds; the last asleep record is then
            // index 113, at 05:25.
            HistoryDataDao.updateList((1..3).flatMap { back ->
                val evening = LocalDate.now().minusDays(back.toLong()).atTime(20, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
                (114 until 132).map { i ->
                    SyroZoHistoryDataBean(userId = "41", mac = AppData.deviceAddress, ringId = back * 1000L + i, time = evening + i * 300L, sleepType = 1, heartRate = 70)
                }
            })
        }
        // Set after the records are written and before the model is made.
        AppData.sleepPlanType = 1
        val model = ViewModelProvider(ownerActivity())[SleepNeedViewModel::class.java]
        model.initSleepPlanning()
        // Waits on the type text, which is filled once planning completes.
        waitFor { model.sleepPlanTypeText.isNotEmpty() }
        assertTrue(model.sleepPlanTypeText, model.sleepPlanTypeText.contains("早鸟型"))
    }
}
