package com.syrozo.hrv.screens

import com.syrozo.hrv.pointNetAt
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.MeViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** MyFlowerScreen: today's growth points from an HRV measurement and its growth record. */
@RunWith(AndroidJUnit4::class)
class MyFlowerScreenTest {
    @Test fun growthFromAMeasurementIsShownWithItsRecord() {
        val server = StandInServer(0).start()
        try {
            agreeAndStartSdk(app)
            pointNetAt(server)
            Screens.login("13800000091")
            var earned = false
            MeViewModel().addGrowths("hrv_measure") { earned = true }
            assertTrue(Screens.waitFor { earned })
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "MyFlowerScreen")).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("今天成长值10") })
                Screens.click("成长进度")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("HRV测量") })
            }
        } finally {
            server.stop()
        }
    }
}
