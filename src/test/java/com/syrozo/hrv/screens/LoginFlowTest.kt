/*
 * Exercises both ways of logging in against a local test server, each expected to start the home
 * activity with a non-empty session. Every test first clears the static one-tap helper and marks
 * one-tap as supported. Whether the page offers one-tap then depends on whether the SIM reports a
 * number. homeStarted polls for the next started intent and compares its class with the home
 * activity.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.Manifest
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.utils.UmengManager
import com.umeng.sms.UMSMS
import com.umeng.umverify.UMVerifyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** LoginScreen: phone + SMS code, and one-tap login with the SIM's number, each ending in the home shell. */
@RunWith(AndroidJUnit4::class)
class LoginFlowTest {
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = startAppWithServer()
        // A new process: the one-tap helper of an earlier test's app must not answer for this one.
        UMVerifyHelper::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Set on every run; with no line number, the page still falls back to the code form in
        // smsCodeLogin.
        UmengManager.instance.isSupportOneLogin = true
    }

    @After fun tearDown() = server.stop()

    private fun loginScreen() = Intent(app, MainComposeActivity::class.java).putExtra("page", "LoginScreen")

    private fun homeStarted(): Boolean {
        var next: Intent? = null
        // Keeps the first started intent once seen, because later polls may return null.
        val started = Screens.waitFor { (next ?: Screens.nextStarted().also { next = it }) != null }
        return started && next!!.component!!.className == HomeComposeActivity::class.java.name
    }

    @Test fun smsCodeLogin() {
        Screens.launch(loginScreen()).use {
            // No SIM number here: one-tap is unsupported, and the code form shows.
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("获取验证码") })
            Screens.type(0, "13800000021")
            Screens.click("获取验证码")
            // Waits until the code has been recorded for this number before reading it.
            assertTrue(Screens.waitFor { UMSMS.sentCode("13800000021") != null })
            Screens.type(1, UMSMS.sentCode("13800000021"))
            // Clicks the control just before the agreement text, so the terms are accepted before
            // login.
            Screens.clickBefore("需同意")
            Screens.clickButton(-1)
            assertTrue(Screens.texts().toString(), homeStarted())
            assertTrue(AppData.sessionId.isNotEmpty())
        }
    }

    @Test fun oneTapLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        // A line number on the SIM, with the permissions above, lets the page offer one-tap login.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000022")
        Screens.launch(loginScreen()).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("其他登录方式") })
            Screens.clickBefore("需同意")
            Screens.clickButton(0)
            assertTrue(Screens.texts().toString(), homeStarted())
            assertTrue(AppData.sessionId.isNotEmpty())
        }
    }
}
