/*
 * Signs a user in through the view model's own login, stores history records in HistoryDataDao,
 * and checks that uploadHealthMetric reports success and that the server's quantitySyncTime then
 * names the newest record time for each metric. setUp starts the app with a StandInServer and
 * takes the view model from a ViewModelProvider on a new activity. tearDown stops the server and
 * closes the box store. upload and syncTimes turn a callback and a coroutine result into plain
 * return values by waiting on a flag.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.startAppWithServer
import com.syrozo.hrv.views.waitFor
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.scopeNetLife
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.drake.net.Post
import com.syrozo.hrv.bean.QuantitySyncTime
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.utils.ext.toDateTimeFromSeconds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** The upload of the ring's stored records since the server's sync time for each type. */
@RunWith(AndroidJUnit4::class)
class UploadHealthMetricViewModelTest {
    private lateinit var server: StandInServer
    private lateinit var model: UploadHealthMetricViewModel

    @Before fun setUp() {
        server = startAppWithServer()
        // ViewModelProvider gives one instance per owner and class, and ownerActivity builds a new
        // activity on each call, so each test gets its own model.
        model = ViewModelProvider(ownerActivity())[UploadHealthMetricViewModel::class.java]
    }

    @After fun tearDown() {
        server.stop()
        BaseObjectBox.boxStore.close()
    }

    private fun upload(): Boolean? {
        // Null means the callback has not answered yet; once it has, ok holds true or false.
        var ok: Boolean? = null
        model.uploadHealthMetric { ok = it }
        waitFor { ok != null }
        return ok
    }

    private fun syncTimes(): QuantitySyncTime? {
        // A separate flag is needed because the response data may itself be null, so a null times
        // cannot mark "not answered yet".
        var answered = false
        var times: QuantitySyncTime? = null
        // The POST runs in the model's net scope. The value kept is the data of the Response
        // wrapper, not the wrapper itself.
        model.scopeNetLife { times = Post<Response<QuantitySyncTime>>("/v2/sync/quantitySyncTime").await().data; answered = true }
        waitFor { answered }
        return times
    }

    @Test fun storedRecordsGoUpAndMoveTheServersSyncTimes() {
        model.signIn("13800000021")
        // Seconds, the unit that toDateTimeFromSeconds reads back below.
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            // Called from runBlocking, so both records are in the store before upload starts.
            HistoryDataDao.updateList(listOf(
                SyroZoHistoryDataBean(userId = AppData.userId, ringId = 1, time = now - 600, heartRate = 70, bloodOxygen = 97),
                SyroZoHistoryDataBean(userId = AppData.userId, ringId = 2, time = now - 300, heartRate = 72),
            ))
        }

        assertEquals(true, upload())
        val times = syncTimes()
        // Heart rate is in both records, so its sync time is the later one, now - 300. Blood
        // oxygen is only in the first record, so its time is now - 600.
        assertEquals((now - 300).toDateTimeFromSeconds(), times?.heartRateTime)
        assertEquals((now - 600).toDateTimeFromSeconds(), times?.oxygenTime)
    }

    @Test fun withoutASessionNothingIsSentAndTheUploadReportsFailure() {
        // No signIn comes first here, so there is no session.
        assertEquals(false, upload())
    }

    @Test fun withTheServerDownTheUploadReportsFailure() {
        model.signIn("13800000022")
        // The server stops after sign-in, so the upload's request fails; the callback still
        // answers, with false.
        server.stop()
        assertEquals(false, upload())
    }
}
