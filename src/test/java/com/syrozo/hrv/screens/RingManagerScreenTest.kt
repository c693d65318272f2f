package com.syrozo.hrv.screens

import com.syrozo.hrv.pointNetAt
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.ring.RingTestBase
import com.syrozo.hrv.screens.Screens.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer
import kotlin.math.abs

/** The ring manager page of a linked ring: its battery and version, the clock sync and the firmware upgrade it offers. */
@RunWith(AndroidJUnit4::class)
class RingManagerScreenTest : RingTestBase() {
    private fun open() = Screens.build(MainComposeActivity::class.java,
        Intent(app, MainComposeActivity::class.java).putExtra("page", "RingManagerScreen"))

    @Test fun showsTheRingAndSyncsItsClock() {
        connect(0) { battery = 55 }
        rm.systemControl() // as the home does once linked: battery and version
        idle()
        ring.clockOffsetMs = 10 * 60_000L
        val page = open()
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

    /** The server offers a newer image for the ring's hardware: it is downloaded and, once confirmed, runs on the ring. */
    @Test fun upgradesTheFirmwareTheServerOffers() {
        val server = StandInServer(0).start()
        try {
            connect(1)
            pointNetAt(server)
            Screens.login("13900000077")
            rm.systemControl() // as the home does once linked: the ring's versions
            idle()
            server.publishFirmware(rm.hardwareVersion.value, "Z3K_V2.0.0", "Z3K_V2.0.0.bin", ByteArray(1000) { it.toByte() })
            val page = open()
            try {
                idle()
                Screens.click("检查固件更新")
                await { Screens.shows("Update firmware") }
                Screens.click("Update", exact = true)
                await { ring.firmwareVersion == "Z3K_V2.0.0" }
                assertEquals("Z3K_V2.0.0", ring.firmwareVersion)
            } finally {
                page.pause().stop().destroy()
            }
        } finally {
            server.stop()
        }
    }
}
