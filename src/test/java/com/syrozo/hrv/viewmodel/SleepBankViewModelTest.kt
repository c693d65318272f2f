package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.waitFor
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.database.dao.BaseObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** SleepBankScreen's view model: a week of sleep need against the stored nights. */
@RunWith(AndroidJUnit4::class)
class SleepBankViewModelTest {
    @Before fun setUp() = startWithSleptNights(3)

    @After fun closeStore() = endSleptNights()

    @Test fun aWeekOfNeedWithTheSleptNightsCounted() {
        val model = ViewModelProvider(ownerActivity())[SleepBankViewModel::class.java]
        model.initSleepBank()
        waitFor { model.sleepTypeBarEntries.size == 7 }
        assertEquals(7, model.sleepNeedList.size)
        // The three stored nights, each longer than its need, are achieved days.
        assertEquals(3, model.achievedDays)
        assertEquals(0, model.debtDays)
    }
}
