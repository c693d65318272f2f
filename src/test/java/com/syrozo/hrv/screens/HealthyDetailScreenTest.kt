/*
 * Stores two heart-rate records for user 91 and opens the detail page with HealthyType 2. The test
 * expects the page to show the average of the two readings alongside the highest and lowest.
 */
package com.syrozo.hrv.screens

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.screens.Screens.app
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** HealthyDetailScreen (heart rate) shows today's average, highest and lowest from the stored ring records. */
@RunWith(AndroidJUnit4::class)
class HealthyDetailScreenTest {
    @Test fun heartRateDayFromStoredRecords() {
        agreeAndStartSdk(app)
        // The records below use userId "91", so the signed-in uid has to match for the page to
        // read them.
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":91}}""", UserCenterInfo::class.java)
        // Record times are in seconds; both are within the last minute, so they fall on today.
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            HistoryDataDao.updateList(listOf(
                SyroZoHistoryDataBean(userId = "91", ringId = 1, time = now - 60, heartRate = 64),
                SyroZoHistoryDataBean(userId = "91", ringId = 2, time = now - 30, heartRate = 88),
            ))
        }
        val intent = Intent(app, MainComposeActivity::class.java).putExtra("page", "HealthyDetailScreen").putExtra("HealthyType", 2)
        Screens.launch(intent).use {
            // 76 is (64 + 88) / 2, with 88 as the highest and 64 as the lowest.
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.texts().containsAll(listOf("76", "88", "64")) })
        }
    }
}
