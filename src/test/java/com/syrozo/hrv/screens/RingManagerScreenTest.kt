package com.syrozo.hrv.screens

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.ring.RingTestBase
import com.syrozo.hrv.screens.Screens.app
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.abs

/** The ring manager page of a linked ring: its battery and version, and the clock sync it offers. */
@RunWith(AndroidJUnit4::class)
class RingManagerScreenTest : RingTestBase() {
    @Test fun showsTheRingAndSyncsItsClock() {
        connect(0) { battery = 55 }
        rm.systemControl() // as the home does once linked: battery and version
        idle()
        ring.clockOffsetMs = 10 * 60_000L
        val page = Screens.build(MainComposeActivity::class.java,
            Intent(app, MainComposeActivity::class.java).putExtra("page", "RingManagerScreen"))
        try {
            idle()
            assertTrue(Screens.texts().toString(), Screens.shows("55%") && Screens.shows("版本号:Z3K_V1.0.0"))
            Screens.click("同步设备时间")
            idle()
            assertTrue("ring clock: ${ring.clockOffsetMs}", abs(ring.clockOffsetMs) < 5_000)
        } finally {
            page.pause().stop().destroy()
        }
    }
}
