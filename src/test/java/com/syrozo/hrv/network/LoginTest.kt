/*
 * Runs phone login through loginByPhone and updateUserCenterInfo inside a plain ViewModel's
 * scopeNetLife. Each test gets its own StandInServer, and pointNetAt aims Net at it. The session
 * id is cleared before each test, so the test can check what a login stores. waitFor runs until a
 * callback fires. The tests cover an accepted token, a rejected token, and a server stopped before
 * the request.
 */
package com.syrozo.hrv.network

import com.syrozo.hrv.pointNetAt
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.DialogManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.syrozo.hrv.viewmodel.loginByPhone
import com.syrozo.hrv.viewmodel.updateUserCenterInfo
import com.syrozo.hrv.views.latestToast
import com.syrozo.hrv.views.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** Phone login against the stand-in backend, through the app's view model, converter and interceptor. */
@RunWith(AndroidJUnit4::class)
class LoginTest {
    private lateinit var server: StandInServer
    /**
     * An anonymous ViewModel gives scopeNetLife a scope without any screen behind it.
     */
    private val model = object : ViewModel() {}

    @Before fun setUp() {
        // Port 0 lets the server take any free port; pointNetAt is then given the running server.
        server = StandInServer(0).start()
        // What MyApplication.initSDK wires, with the host of the server started for this test.
        pointNetAt(server)
        AppData.sessionId = ""
    }

    @After fun tearDown() = server.stop()

    @Test fun phoneLoginStoresTheSessionAndTheNextRequestCarriesIt() {
        var loggedIn: Boolean? = null
        // As BaseViewModel.login runs it.
        model.scopeNetLife { loginByPhone("authVerify", { loggedIn = it }, "standin-token:13800000001", "") }
        // loggedIn stays null until the callback has run, whatever its answer.
        waitFor { loggedIn != null }
        assertEquals(true, loggedIn)
        assertTrue(AppData.sessionId.isNotEmpty())

        var answered = false
        var info: UserCenterInfo? = null
        // This request can return the user's info only if the interceptor sends the session that
        // the login stored.
        model.scopeNetLife { updateUserCenterInfo { info = it; answered = true } }
        waitFor { answered }
        assertEquals("用户0001", info?.memberInfo?.nickName)
    }

    @Test fun failedLoginShowsTheServersTextFromData() {
        var loggedIn: Boolean? = null
        model.scopeNetLife { loginByPhone("authVerify", { loggedIn = it }, "not-a-token", "") }
        waitFor { loggedIn != null }
        assertEquals(false, loggedIn)
        // A rejected login leaves the session as setUp cleared it.
        assertEquals("", AppData.sessionId)
        // The toast shows the text the server put in data, as the converter maps it.
        assertEquals("登录凭证无效，请重新获取", latestToast())
    }

    @Test fun loginWithTheServerDownAnswersFalseAndHidesTheLoader() {
        // Stopping the server first makes the request fail at the connection, not with an HTTP
        // status.
        server.stop()
        var loggedIn: Boolean? = null
        model.scopeNetLife { loginByPhone("authVerify", { loggedIn = it }, "standin-token:13800000001", "") }
        waitFor { loggedIn != null }
        assertEquals(false, loggedIn)
        // The loading dialog must be hidden even when the request throws.
        assertFalse(DialogManager.isLoading)
    }
}
