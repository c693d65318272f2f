/*
 * Checks that HealthyDetailViewModel.generateHealthyChartData turns ring records stored through
 * HistoryDataDao into chart data, for one day and for a range of days. Setup starts the SDK, sets
 * AppData's uid to 31 so that rows with userId "31" belong to the user, and takes the model from
 * ownerActivity. The ObjectBox store is closed after every test.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.ViewModelProvider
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
import java.time.LocalDate
import java.time.ZoneId

/** HealthyDetailScreen's charts from the ring's stored records: one day, and a range of days. */
@RunWith(AndroidJUnit4::class)
class HealthyDetailViewModelTest {
    private lateinit var model: HealthyDetailViewModel
    /**
     * Yesterday, so that the day before it holds the earlier period's reading.
     */
    private val day = LocalDate.now().minusDays(1)

    @Before fun setUp() {
        agreeAndStartSdk(ApplicationProvider.getApplicationContext())
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":31}}""", UserCenterInfo::class.java)
        model = ViewModelProvider(ownerActivity())[HealthyDetailViewModel::class.java]
    }

    @After fun closeStore() = BaseObjectBox.boxStore.close()

    /**
     * Epoch seconds of a local clock time on a date, in the device's zone, which is the unit the
     * records' time field takes here.
     */
    private fun at(date: LocalDate, hour: Int, minute: Int) =
        date.atTime(hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond()

    /**
     * Writes the records synchronously, so they are stored before the model queries them.
     */
    private fun store(vararg records: SyroZoHistoryDataBean) = runBlocking { HistoryDataDao.updateList(records.toList()) }

    @Test fun aDaysHeartRateChartAveragesTheDayAndMarksItsHighAndLow() {
        store(
            SyroZoHistoryDataBean(userId = "31", ringId = 1, time = at(day, 8, 0), heartRate = 60),
            SyroZoHistoryDataBean(userId = "31", ringId = 2, time = at(day, 8, 30), heartRate = 80),
            SyroZoHistoryDataBean(userId = "31", ringId = 3, time = at(day, 9, 0), heartRate = 70),
            SyroZoHistoryDataBean(userId = "31", ringId = 4, time = at(day.minusDays(1), 9, 0), heartRate = 50),
        )
        // With the same start and end date this asks for one day; type 2 is charted from
        // heartRate, as the asserted values show.
        val chart = runBlocking { model.generateHealthyChartData(day.toString(), day.toString(), 2) }

        // The day's average is (60 + 80 + 70) / 3 = 70, and the earlier period holds only the 50
        // reading.
        assertEquals(70.0, chart.recent7DaysAverage, 0.001)
        assertEquals(50.0, chart.preSevenDaysAverage, 0.001)
        // The highest reading, 80, is labelled with its time 08:30, and effort carries the lowest,
        // 60.
        assertEquals("80", chart.highlight.value)
        assertEquals("08:30", chart.highlight.date)
        assertEquals("60", chart.effort.value)
        // Exactly three points carry data at x above zero, one for each record on the day.
        assertEquals(3, chart.oneDataValues.count { it.data != null && it.x > 0f })
    }

    @Test fun aRangeOfStepsSumsEachDayAndMarksTheBestAndWorstDays() {
        // Three days: first, an empty middle day, and day.
        val first = day.minusDays(2)
        store(
            SyroZoHistoryDataBean(userId = "31", ringId = 1, time = at(first, 10, 0), stepCount = 100),
            SyroZoHistoryDataBean(userId = "31", ringId = 2, time = at(first, 11, 0), stepCount = 200),
            SyroZoHistoryDataBean(userId = "31", ringId = 3, time = at(day, 10, 0), stepCount = 500),
        )
        // Type 4 is charted from stepCount here.
        val chart = runBlocking { model.generateHealthyChartData(first.toString(), day.toString(), 4) }

        // Each day is summed: 100 + 200 = 300 on the first day, the empty day gives 0, and the
        // last day gives 500.
        assertEquals(listOf(300.0, 0.0, 500.0), chart.dataValues)
        // The average is (300 + 500) / 2 = 400, so the empty day is left out of it.
        assertEquals(400.0, chart.recent7DaysAverage, 0.001)
        assertEquals("500", chart.highlight.value)
        // The worst day is 300, not the empty day's 0, and it is dated by formatDateMMDD of that
        // day.
        assertEquals("300", chart.effort.value)
        assertEquals(model.formatDateMMDD(first.toString()), chart.effort.date)
    }
}
