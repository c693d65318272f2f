package com.syrozo.hrv.screens

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lm.sdk.utils.BLEUtils
import com.oplus.ocs.wearengine.WESdk
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.dismissMeasureSheet
import com.syrozo.hrv.compose.sheet.showMeasureBottom
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.startWithSleptNights
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.ring.StandInRing
import java.time.Duration

/** The home shell with a bound stand-in ring and three slept nights stored: its tabs and a measurement from its sheet. */
@RunWith(AndroidJUnit4::class)
class HomeShellScreenTest {
    private lateinit var home: ActivityController<HomeComposeActivity>
    private lateinit var ring: StandInRing

    @Before fun setUp() {
        startWithSleptNights(3)
        WESdk.init(app) // WESdkInitProvider's work; Robolectric starts no providers
        setBind(true)
        SkiHiAppUtils.updateForeground(true)
        ring = StandInRing.install(StandInRing(AppData.deviceAddress).apply { heartRate = 66; hrv = 47; bloodOxygen = 97 })
        dismissMeasureSheet()
        // Frames only as the clock moves: the shell's endless animations would keep an unbounded idle busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Starts the shell, which connects the bound ring of AppData.deviceType (the lm ring unless a test sets it). */
    private fun startShell() {
        home = Screens.build(HomeComposeActivity::class.java)
        assertTrue(Screens.waitFor { RingManager.instance.isSdkConnected.value })
    }

    @After fun tearDown() {
        dismissMeasureSheet()
        ring.stopMeasuring()
        allMeasureStatus = 0
        Screens.pump(1000) // the sheet's window closes (its animation ends) before the shell goes
        BLEUtils.disconnectBLE(app)
        ring.unlinkYw()
        RingManager.instance.updateSdkConnected(false)
        RingManager.instance.updateConnected(false)
        home.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
        setBind(false)
        // As endSleptNights, but the store stays open: the shell's threads may still hold a transaction on it.
        AppData.deviceType = 1
        AppData.deviceAddress = ""
    }

    @Test fun tabsShowTheStoredNights() {
        startShell()
        // Home: last night's sleep card and the sleep bank's ledger.
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.texts().containsAll(listOf("8", "h", "55", "min")) })
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("+8h55min") })
        // Sleep and recovery: last night's length and its sleeping heart rate (55 bpm in the records).
        Screens.click("睡眠", exact = true)
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("8小时55分钟") })
        Screens.click("恢复", exact = true)
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("55bpm") })
    }

    @Test fun measureFromTheHomeSheet() {
        AppData.deviceType = 1 // the oudmon ring: the sheet's button measures with it only
        startShell()
        val start = TimeDateUtils.currentTime()
        showMeasureBottom()
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("Start measuring") })
        assertEquals(0, ring.measuring)
        Screens.click("Start measuring")
        // The sheet's button starts the bound ring's manual heart-rate measurement (oudmon mode 1).
        assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("Measuring…") && ring.measuring == 1 })
        // Heart rate, HRV and blood oxygen run to their end on the ring's and the sheet's clocks (about 130 s).
        repeat(130 * 20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(Screens.texts().toString(), Screens.waitFor { allMeasureStatus == 4 && Screens.shows("Start measuring") })
        assertTrue(Screens.texts().toString(), Screens.texts().contains("97"))
        val rows = HistoryDataDao.queryHistoryData(start, TimeDateUtils.currentTime())
        assertTrue("stored $rows", rows.any { it.bloodOxygen == 97 } && rows.any { it.heartRate in 66..68 })
    }
}
