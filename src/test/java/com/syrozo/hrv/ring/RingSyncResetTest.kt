package com.syrozo.hrv.ring

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.HistoryDataDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** History records synced from the ring into ObjectBox, and the factory reset. */
@RunWith(AndroidJUnit4::class)
class RingSyncResetTest : RingTestBase() {
    private fun signIn() {
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
    }

    /** A second full read (the manual sync, or the first start of a day) brings the same records again: each is kept once. */
    @Test fun lmHistorySyncStoresEveryRecordOnceWithProgressTo100() {
        signIn()
        connect(0) { recordHistory(dayStartSec(0) + 9 * 3600, 6) }
        val progress = mutableListOf<Double>()
        repeat(2) {
            var synced: List<*>? = null
            runBlocking { rm.syncHistoryDataFromRing(all = true, progress = { progress += it }) { if (it.isNotEmpty()) synced = it } }
            await { synced != null }
        }

        assertEquals(100.0, progress.max(), 0.01)
        val start = ring.dayStartSec(0) + 9 * 3600
        // The ring's records, without the half-hour stress rows that the home shell derives from them.
        val rows = HistoryDataDao.queryHistoryData(start, start + 3600).filter { it.stressType == 0 }
        assertEquals(ring.history.map { it.time }, rows.map { it.time })
        assertEquals(ring.history.map { it.heartRate }, rows.map { it.heartRate })
    }

    @Test fun factoryResetClearsTheRingOnBothFamilies() {
        for (type in listOf(0, 1)) {
            connect(type) { recordHistory(dayStartSec(0), 3); name = "Mine" }
            rm.restoreFactorySettings()
            idle()
            assertEquals("type $type", 0, ring.history.size)
            assertEquals("Syrozo Ring", ring.name)
            unlink()
        }
    }
}
