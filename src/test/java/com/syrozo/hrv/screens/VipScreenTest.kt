/*
 * Logs in a fresh number and opens VipScreen by its "page" extra. Once the unpaid label shows, it
 * checks that no renewal is offered and that tapping activation raises a toast, read through
 * latestToast. The server stops in finally.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import com.syrozo.hrv.views.latestToast
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.screens.Screens.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** VipScreen shows the server's unpaid membership and offers activation, not renewal. */
@RunWith(AndroidJUnit4::class)
class VipScreenTest {
    @Test fun unpaidMemberIsOfferedActivation() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000051")
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "VipScreen")).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("普通用户") })
                assertFalse(Screens.shows("Renew VIP"))
                Screens.click("Activate VIP")
                // click pumps the main looper after tapping, so the toast is already posted when
                // latestToast reads it.
                assertEquals("限时免费", latestToast())
            }
        } finally {
            server.stop()
        }
    }
}
