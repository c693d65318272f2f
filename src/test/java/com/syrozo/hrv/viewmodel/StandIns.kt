package com.syrozo.hrv.viewmodel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.converter.GsonConverter
import com.syrozo.hrv.network.interceptor.GlobalHeaderInterceptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.util.concurrent.TimeUnit

/**
 * The app after consent (store open, SDKs started), signed out, with Net pointed at a stand-in
 * server started for the test, as MyApplication.initSDK wires it.
 */
internal fun startAppWithServer(): StandInServer {
    val app = ApplicationProvider.getApplicationContext<MyApplication>()
    agreeAndStartSdk(app)
    val server = StandInServer(0).start()
    NetConfig.initialize(server.base, app) {
        setConverter(GsonConverter())
        setRequestInterceptor(GlobalHeaderInterceptor())
    }
    AppData.sessionId = ""
    AppData.userCenterInfo = UserCenterInfo()
    return server
}

/** An activity to own the view models, as the screens' viewModel() and viewModels() take it. */
internal fun ownerActivity(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

internal fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

internal fun latestToast(): String =
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: ShadowToast.getLatestToast()?.view?.texts()?.joinToString("").orEmpty()

/** Signs [phone] in through the view model's own login, as LoginScreen does, and loads the user centre. */
internal fun BaseViewModel.signIn(phone: String) {
    var loggedIn: Boolean? = null
    login("standin-token:$phone") { loggedIn = it }
    waitFor { loggedIn != null }
    check(loggedIn == true) { "login of $phone failed" }
    var loaded = false
    updateUserCenterInfo { loaded = true }
    waitFor { loaded }
}
