/*
 * Checks RingManagerViewModel's device check, binding and firmware query against the server that
 * SignedInStandIn signs in to, using model R02 and one fixed MAC. check wraps deviceCheck's
 * callback into a Boolean for the tests.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.latestToast
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import org.junit.runner.RunWith

/** Binding a ring (DeviceItemContent) and asking for its firmware. */
@RunWith(AndroidJUnit4::class)
class RingManagerViewModelTest : SignedInStandIn() {
    private val model by lazy { model<RingManagerViewModel>() }
    private val mac = "AA:BB:CC:DD:EE:01"

    private fun check(): Boolean {
        var ok: Boolean? = null
        model.deviceCheck("R02", mac) { ok = it }
        waitFor { ok != null }
        return ok!!
    }

    @Test fun aFreeRingPassesTheCheckAndBinds() {
        // A MAC that no account holds passes the check, and binding it returns success with the
        // server's message.
        assertEquals(true, check())
        var bound: Pair<Boolean, String>? = null
        model.deviceBindOrNot("R02", mac) { ok, msg -> bound = ok to msg }
        waitFor { bound != null }
        assertEquals(true to "绑定成功", bound)
    }

    @Test fun aRingBoundToAnotherAccountFailsTheCheck() {
        var bound: Boolean? = null
        // The first account binds the ring; once login switches AppData to a second account, the
        // check for the same MAC fails.
        model.deviceBindOrNot("R02", mac) { ok, _ -> bound = ok }
        waitFor { bound != null }
        login("13800000002")
        assertEquals(false, check())
    }

    @Test fun noFirmwareSkipsTheCallbackAndToastsTheServersText() {
        var called = false
        // Cleared so that latestToast cannot return the login's toast, and the wait below ends
        // only on the firmware answer.
        ShadowToast.reset() // the login's toast
        model.firmwareUpgrade("R02") { called = true } // as RingManagerScreen asks
        waitFor { latestToast().isNotEmpty() }
        assertEquals("型号 R02 暂无可用固件", latestToast())
        // With no firmware the callback never runs, and only the toast reports it.
        assertEquals(false, called)
    }
}
