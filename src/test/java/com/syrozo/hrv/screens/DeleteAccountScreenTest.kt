/*
 * Deletes an account through the page and checks the effects. The test signs in, confirms the
 * deletion in two steps and expects the next started activity to be the splash screen with the
 * session cleared. A second login with the same phone number must then produce a different uid.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** DeleteAccountScreen: a confirmed deletion ends the account on the server, signs out and starts the app again. */
@RunWith(AndroidJUnit4::class)
class DeleteAccountScreenTest {
    @Test fun confirmedDeletionEndsTheAccount() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000101")
            // The uid is captured before deletion so the new account can be compared with it.
            val uid = AppData.userCenterInfo.memberInfo!!.uid
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "DeleteAccountScreen")).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("申请注销") })
                Screens.click("申请注销")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("注销后账号数据将无法恢复") })
                // exact = true keeps the click off the earlier button, whose label also contains
                // this text.
                Screens.click("注销", exact = true)
                var next: Intent? = null
                // Keeps the first non-null started intent, so a later poll cannot replace it with
                // null.
                assertTrue(Screens.waitFor { (next ?: Screens.nextStarted().also { next = it }) != null })
                assertEquals(SplashActivity::class.java.name, next!!.component!!.className)
                assertEquals("", AppData.sessionId)
            }
            // The same phone now signs up as a new account.
            Screens.login("13800000101")
            // A different uid shows the old account was removed rather than reused.
            assertNotEquals(uid, AppData.userCenterInfo.memberInfo!!.uid)
        } finally {
            server.stop()
        }
    }
}
