/*
 * Starts the SDK after consent, hands startShareScreen a composable and checks that it targets
 * MainComposeActivity. The recorded intent is then launched and the content found by its text. The
 * share path is followed through the "Share" button and the "其他" option until a chooser intent is
 * recorded, and its inner intent must be an image send.
 */
package com.syrozo.hrv.screens

import android.content.Intent
import androidx.compose.material3.Text
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.compose.screen.startShareScreen
import com.syrozo.hrv.screens.Screens.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** ShareScreen: the content a screen hands it is shown, and "other" passes it as an image to the system share sheet. */
@RunWith(AndroidJUnit4::class)
class ShareScreenTest {
    @Test fun sharedContentGoesToTheSystemShareSheet() {
        agreeAndStartSdk(app)
        app.startShareScreen({ Text("Shared card 77") })
        // Robolectric records the start instead of performing it, so the intent must be waiting
        // here and is launched by hand below.
        val opened = Screens.nextStarted()!!
        assertEquals(MainComposeActivity::class.java.name, opened.component!!.className)
        Screens.launch(opened).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("Shared card 77") })
            Screens.click("Share", exact = true)
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("其他") })
            Screens.click("其他")
            var chooser: Intent? = null
            // Polls until the chooser is recorded and keeps it once found, since each nextStarted
            // call consumes what it returns.
            assertTrue(Screens.waitFor { (chooser ?: Screens.nextStarted().also { chooser = it }) != null })
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("image/*", send.type)
            // Prints the send intent's extra keys and stream URI for inspection; nothing is
            // asserted on them.
            println("SHARED " + send.extras?.keySet()?.toList() + " " + send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
        }
    }
}
