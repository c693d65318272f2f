package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.waitFor
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The sleep planning sheets' view model: tonight's sleep need and plan from the stored nights. */
@RunWith(AndroidJUnit4::class)
class SleepNeedViewModelTest {
    @Before fun setUp() = startWithSleptNights(3)

    @After fun closeStore() = endSleptNights()

    @Test fun theFixedPlanSchedulesSleepAt22AndShowsTheNeed() {
        AppData.sleepPlanType = 0
        val model = ViewModelProvider(ownerActivity())[SleepNeedViewModel::class.java]
        model.initSleepPlanning()
        waitFor { model.sleepTimeText != "--:--" }
        assertEquals("22:00 - 23:00", model.sleepTimeText)
        assertTrue(model.sleepNeedMainTimeState != "--:--")
        // Nights longer than the need leave no debt.
        assertEquals("+0:00", model.sleepDebtState)
    }
}
