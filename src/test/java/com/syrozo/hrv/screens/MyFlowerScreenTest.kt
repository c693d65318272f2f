package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.PetsLevelDao
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.MeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** MyFlowerScreen: today's growth points from an HRV measurement, the pet's levels and rights, and the growth record. */
@RunWith(AndroidJUnit4::class)
class MyFlowerScreenTest {
    @Test fun growthFromAMeasurementIsShownWithItsRecord() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000091")
            var earned = false
            MeViewModel().addGrowths("hrv_measure") { earned = true }
            assertTrue(Screens.waitFor { earned })
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "MyFlowerScreen")).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("今天成长值10") })
                // The levels as the screen stored them for its level pager: Lv.1 reached (locked 1) and in use, Lv.2 not.
                val levels = PetsLevelDao.getPetsListForMac(AppData.userCenterInfo?.memberInfo?.uid.toString()).orEmpty()
                assertEquals(listOf("Lv.1" to (1 to 1), "Lv.2" to (0 to 0)), levels.take(2).map { it.petsLevelName to (it.locked to it.status) })
                Screens.click("成长进度")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("HRV测量") })
                // Back on the rights tab (its page composed anew): the user's level and its right, achieved.
                Screens.click("等级权益")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.texts().containsAll(listOf("1级权益", "Lv.1 权益", "已达成")) })
            }
        } finally {
            server.stop()
        }
    }
}
