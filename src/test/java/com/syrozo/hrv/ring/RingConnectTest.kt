package com.syrozo.hrv.ring

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.abs

/** The home shell links the bound ring; the app then reads battery, version and clock. */
@RunWith(AndroidJUnit4::class)
class RingConnectTest : RingTestBase() {

    /** lm: system control gives version and battery, then the clock is read and re-synced when it drifts. */
    @Test fun lmRingReportsBatteryVersionAndClockAndResyncsADriftingClock() {
        connect(0) { battery = 64; clockOffsetMs = 10 * 60_000L }
        assertTrue(rm.isSdkConnected.value)

        rm.systemControl()
        idle()

        assertEquals(64, rm.battery.value)
        assertEquals("Z3K_V1.0.0", rm.deviceVersion.value)
        assertNotEquals("--:--:--", rm.dateTime.value)
        assertTrue("ring clock re-synced: ${ring.clockOffsetMs}", abs(ring.clockOffsetMs) < 5_000)
    }

    /** lm: a battery read while charging reports the charging state, then the version follows. */
    @Test fun lmBatteryReadWhileChargingChainsToVersion() {
        connect(0) { charging = 1 }
        rm.getBattery()
        idle(1) // before the home shell's own system control, 6 s after the link, reports the battery without the charging code

        assertEquals(1, rm.chargingState.value)
        assertEquals(100, rm.battery.value)
        assertEquals("Z3K_V1.0.0", rm.deviceVersion.value)
    }

    /** oudmon: link, services and device information reads; the time is set and the battery read. */
    @Test fun oudmonRingReportsVersionsClockAndBattery() {
        connect(1) { battery = 55; clockOffsetMs = 10 * 60_000L }
        assertTrue(rm.isConnected.value)
        assertTrue(rm.isSdkConnected.value)

        rm.systemControl()
        idle()

        assertEquals(55, rm.battery.value)
        assertEquals("Z3K_V1.0.0", rm.deviceVersion.value)
        assertEquals("Z3K_HW0001", rm.hardwareVersion.value)
        assertNotEquals("--:--:--", rm.dateTime.value)
        assertTrue(abs(ring.clockOffsetMs) < 5_000)
    }
}
