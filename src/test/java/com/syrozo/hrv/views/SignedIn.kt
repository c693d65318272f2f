package com.syrozo.hrv.views

import com.syrozo.hrv.pointNetAt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.viewmodel.loginByPhone
import org.junit.Assert.assertEquals
import standin.server.StandInServer

/**
 * Starts the stand-in server in-process, points Net at it as MyApplication.initSDK does, and
 * signs in by phone as BaseViewModel.login does, so AppData holds the session.
 */
fun startServerSignedIn(phone: String = "13800000002"): StandInServer {
    val server = StandInServer(0).start()
    pointNetAt(server)
    var loggedIn: Boolean? = null
    object : ViewModel() {}.scopeNetLife { loginByPhone("authVerify", { loggedIn = it }, "standin-token:$phone", "") }
    waitFor { loggedIn != null }
    assertEquals(true, loggedIn)
    return server
}
