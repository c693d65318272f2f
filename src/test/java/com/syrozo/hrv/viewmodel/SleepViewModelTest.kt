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
        val lastEvening = java.time.LocalDate.now().minusDays(1).atTime(22, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()
        // From the first to the last asleep record (22:00 to 06:55).
        assertEquals(lastEvening, model.mSleepData.startTime)
        assertEquals(107 * 300L, model.mSleepData.allSleepTimestamp)
        assertEquals("08:55", model.sleepTime.get())
    }

    @Test fun threeRegularNightsAreFullyRegular() {
        var done = false
        model.updateSleepData(today()) { done = true }
        waitFor { done }
        var regularity: Pair<Double, Double>? = null
        model.getConsistencyData(model.mSleepData) { a, b -> regularity = a to b }
        waitFor { regularity != null }
        assertEquals(100.0 to 100.0, regularity)
    }
}
