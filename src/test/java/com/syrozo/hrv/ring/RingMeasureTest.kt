/*
 * Starts manual heart-rate, HRV and blood-oxygen measurements through RingManager on rings
 * connected by RingTestBase. run drives them by advancing the main looper and a TestScope one
 * second at a time, so the ring's timers and the app's timers stay in step. Results come back
 * through the callbacks or through Heart, which records HRV values, error codes and completion.
 * The not-worn tests check that both families report code 0.
 */
package com.syrozo.hrv.ring

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lm.sdk.inter.IHeartListener
import com.syrozo.hrv.bean.BaseHealthyBean
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Manual measurements started through RingManager, run to their result, and the not-worn error. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class RingMeasureTest : RingTestBase() {
    /**
     * A StandardTestDispatcher runs coroutines only when its time is advanced, so the
     * measurements' timers move only inside run.
     */
    private val scope = TestScope(StandardTestDispatcher())

    /** Runs the ring's and the app's one-second timers together for [seconds] seconds. */
    private fun run(seconds: Int) = repeat(seconds) {
        // One second of main-looper time for the ring, then one second of the scope's time for the
        // app.
        idle(1)
        scope.advanceTimeBy(1000)
        scope.runCurrent()
    }

    private class Heart : IHeartListener {
        val results = mutableListOf<Int>(); val errors = mutableListOf<Int>(); var done = false
        override fun progress(progress: Int) {}
        /**
         * Only heartRota is kept; the HRV test looks for the configured 48 among these values.
         */
        override fun resultData(heart: Int, heartRota: Int, yaLi: Int, temp: Int) { results += heartRota }
        override fun success() { done = true }
        override fun error(code: Int) { errors += code }
        override fun rriData(entity: Byte, data0: Byte, rri: String) {}
        override fun waveformData(eeg: Byte, ppg: Byte, ppg2: String) {}
    }

    @Test fun lmHeartRateAndHrvMeasureToAResult() {
        connect(0) { heartRate = 70; hrv = 48 }
        var result: BaseHealthyBean? = null
        rm.measureHeartRate(scope) { bean, _, _, _ -> if (bean != null) result = bean }
        val hrv = Heart()
        // 32 seconds lets the heart-rate measurement finish before HRV starts, so the two never
        // overlap.
        run(32)
        rm.measureHrv(scope, 1, hrv)
        run(32)

        assertNotNull("heart-rate result", result)
        assertTrue(hrv.done)
        assertTrue(hrv.results.contains(48))
    }

    @Test fun lmNotWornIsReportedAsError0() {
        connect(0) { worn = false }
        val hrv = Heart()
        rm.measureHrv(scope, 1, hrv)
        run(2)
        // distinct() allows the error to be reported repeatedly, as long as it is always 0.
        assertEquals(listOf(0), hrv.errors.distinct())
        assertTrue(!hrv.done)
    }

    @Test fun oudmonBloodOxygenMeasuresToAResult() {
        connect(1) { heartRate = 70; hrv = 48; bloodOxygen = 97 }
        var o2: BaseHealthyBean? = null; var o2Progress = 0
        // Progress is recorded on every callback; the result counts only with code 200, and
        // progress must end at 100.
        rm.measureBloodOxygen(scope) { bean, p, code -> o2Progress = p; if (code == 200 && bean != null) o2 = bean }
        run(40)
        assertEquals(97, o2?.value)
        assertEquals(100, o2Progress)
    }

    @Test fun oudmonNotWornIsReportedAsError0() {
        connect(1) { worn = false }
        val codes = mutableListOf<Int>()
        rm.measureHeartRate(scope) { _, _, _, code -> codes += code }
        run(3)
        // contains is used because other codes may arrive besides the not-worn 0.
        assertTrue("codes $codes", codes.contains(0))
    }
}
