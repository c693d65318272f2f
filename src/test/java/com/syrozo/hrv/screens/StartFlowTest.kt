package com.syrozo.hrv.screens

import com.syrozo.hrv.pointNetAt
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.screens.Screens.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.io.File

/** The launcher (SplashActivity): consent and intro lead to login; a logged-in start goes to the home shell. */
@RunWith(AndroidJUnit4::class)
class StartFlowTest {
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = StandInServer(0).start()
    }

    @After fun tearDown() = server.stop()

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test fun consentAndIntroLeadToLogin() {
        AppData.isAgree = false
        AppData.sessionId = ""
        // The consent opens the store again (initSDK); an earlier test of this sandbox may hold it.
        runCatching { if (!BaseObjectBox.boxStore.isClosed) BaseObjectBox.boxStore.close() }
        Screens.launch(launcher()).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("用户协议和隐私政策") })
            Screens.click("同意")
            assertTrue(AppData.isAgree)
            pointNetAt(server)
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("我们能为你做什么") })
            Screens.click("我们能为你做什么")
            var next: android.content.Intent? = null
            assertTrue(Screens.waitFor { (next ?: Screens.nextStarted().also { next = it }) != null })
            assertEquals(MainComposeActivity::class.java.name, next!!.component!!.className)
            assertEquals("LoginScreen", next!!.getStringExtra("page"))
        }
    }

    @Test fun loggedInStartLeadsToHomeShell() {
        agreeAndStartSdk(app)
        pointNetAt(server)
        AppData.sessionId = "standin-session"
        Screens.launch(launcher()).use {
            var next: android.content.Intent? = null
            assertTrue(Screens.waitFor { (next ?: Screens.nextStarted().also { next = it }) != null })
            assertEquals(HomeComposeActivity::class.java.name, next!!.component!!.className)
        }
    }

    /** A store that cannot open (a file stands where its folder goes) is noted, and the consent still leads on. */
    @Config(instrumentedPackages = ["standin.ownsandbox"]) // a sandbox of its own, where no store was built yet
    @Test fun consentGoesOnWhenTheStoreCannotOpen() {
        AppData.isAgree = false
        File(app.filesDir, "objectbox/com.syrozo.hrv_db").apply { parentFile!!.mkdirs(); writeText("") }
        Screens.launch(launcher()).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("用户协议和隐私政策") })
            Screens.click("同意")
            assertTrue(BaseObjectBox.dbExceptionMessage, BaseObjectBox.dbExceptionMessage.contains("Is not a directory"))
            pointNetAt(server)
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("我们能为你做什么") })
        }
    }
}
