package com.syrozo.hrv.views2

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.test.core.app.ApplicationProvider
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.converter.GsonConverter
import com.syrozo.hrv.network.interceptor.GlobalHeaderInterceptor
import com.syrozo.hrv.viewmodel.loginByPhone
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.util.concurrent.TimeUnit

/** Runs the main looper (and real time, for the network and IO threads) until [done] or [ms]. */
fun waitFor(ms: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Starts the stand-in server in-process, points Net at it as MyApplication.initSDK does, and
 * signs in by phone as BaseViewModel.login does, so AppData holds the session.
 */
fun startServerSignedIn(phone: String = "13800000002"): StandInServer {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val server = StandInServer(0).start()
    NetConfig.initialize(server.base, app) {
        setConverter(GsonConverter())
        setRequestInterceptor(GlobalHeaderInterceptor())
    }
    var loggedIn: Boolean? = null
    object : ViewModel() {}.scopeNetLife { loginByPhone("authVerify", { loggedIn = it }, "standin-token:$phone", "") }
    waitFor { loggedIn != null }
    assertEquals(true, loggedIn)
    return server
}
