/*
 * Checks LoginViewModel's two sign-in paths against a server from startAppWithServer: one-tap
 * login through UmengManager's verify helper, and login with a token got from an SMS code. Setup
 * empties AppData.loginType, so the asserted type must come from the login just made. The one-tap
 * test grants the phone permissions and sets the SIM line number through Robolectric shadows, and
 * that number decides which account signs in. Both tests end by checking that the user centre was
 * loaded into AppData.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.startAppWithServer
import com.syrozo.hrv.views.waitFor
import android.Manifest
import android.telephony.TelephonyManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.utils.UmengManager
import com.umeng.sms.UMSMS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** LoginScreen's view model: the one-tap keys from /sso/loginToken.do, one-tap and SMS-code login, the user centre. */
@RunWith(AndroidJUnit4::class)
class LoginViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = startAppWithServer()
        AppData.loginType = ""
    }

    @After fun tearDown() {
        server.stop()
        BaseObjectBox.boxStore.close()
    }

    @Test fun oneTapLoginSignsInTheSimsNumberOpensHomeAndLoadsTheUserCentre() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        // The line number set here is the account that signs in, as the nickname ending in 0002
        // below shows.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13800000002")
        val activity = ownerActivity()
        val model = ViewModelProvider(activity)[LoginViewModel::class.java]
        // Cleared so that the wait below ends only once requestToken has built a new helper.
        UmengManager.instance.umVerifyHelper = null

        // As LoginScreen: the keys are fetched on entry, then the user taps one-tap login.
        model.requestToken(activity)
        // The helper appears only after the keys arrive asynchronously, so queryLoginToken must
        // not run before it.
        waitFor { UmengManager.instance.umVerifyHelper != null }
        UmengManager.instance.queryLoginToken(activity)
        // memberInfo is set when the user centre loads, the last step of the one-tap flow.
        waitFor { AppData.userCenterInfo.memberInfo != null }

        assertTrue(AppData.sessionId.isNotEmpty())
        assertEquals("authVerify", AppData.loginType)
        // The login also starts HomeComposeActivity from the owner activity.
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals("用户0002", AppData.userCenterInfo.memberInfo?.nickName)
    }

    @Test fun smsCodeLoginSignsInThatNumberAndLoadsTheUserCentre() {
        val model = ViewModelProvider(ownerActivity())[LoginViewModel::class.java]
        val phone = "13800000003"
        // Requests an SMS code; UMSMS.sentCode then reports the code sent to this phone.
        UmengManager.instance.getVerificationCode(phone) { _, _ -> }
        waitFor { UMSMS.sentCode(phone) != null }
        var token: String? = null
        // Verifying that code yields the token that the login call takes.
        UmengManager.instance.verificationCode(phone, UMSMS.sentCode(phone)) { ok, t -> if (ok) token = t }
        waitFor { token != null }

        var loggedIn: Boolean? = null
        model.login(token!!, "smsVerify", phone) { loggedIn = it }
        waitFor { loggedIn != null }
        assertEquals(true, loggedIn)
        assertEquals("smsVerify", AppData.loginType)

        var nick: String? = null
        // updateUserCenterInfo hands the loaded info to its callback and also stores it in
        // AppData, as the last check shows.
        model.updateUserCenterInfo { nick = it?.memberInfo?.nickName }
        waitFor { nick != null }
        assertEquals("用户0003", nick)
        assertEquals(nick, AppData.userCenterInfo.memberInfo?.nickName)
    }
}
