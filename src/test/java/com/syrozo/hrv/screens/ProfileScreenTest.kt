/*
 * Logs in, opens ProfileScreen in MainComposeActivity through its "page" extra and edits the
 * nickname in the dialog's text field. A fresh MeViewModel.queryUserInfo call then checks that the
 * server, not just the screen, holds the new name. The server is stopped in finally whatever
 * fails.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.MeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** ProfileScreen: a new nickname entered in its dialog is saved on the server and shown. */
@RunWith(AndroidJUnit4::class)
class ProfileScreenTest {
    @Test fun nicknameEditIsSavedAndShown() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000071")
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "ProfileScreen")).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("ID:") })
                // Tapping the "ID:" node opens the dialog, and waiting on hasField makes sure a
                // SetText node is composed before type(0, …) writes into the first one.
                Screens.click("ID:")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.hasField() })
                Screens.type(0, "Runner7")
                // exact = true taps only a node whose whole text is "修改", not a longer text that
                // contains it.
                Screens.click("修改", exact = true)
                assertTrue(Screens.texts().toString(), Screens.waitFor { !Screens.hasField() && "Runner7" in Screens.texts() })
            }
            // The server keeps it: a fresh query answers the new name.
            var name: String? = null
            // orEmpty turns a null user into "", so name is set once the callback runs at all. The
            // wait then ends even on a null reply, and assertEquals reports it.
            MeViewModel().queryUserInfo { name = it?.nickName.orEmpty() }
            assertTrue(Screens.waitFor { name != null })
            assertEquals("Runner7", name)
        } finally {
            server.stop()
        }
    }
}
