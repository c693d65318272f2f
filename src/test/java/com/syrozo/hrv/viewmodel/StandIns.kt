package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.pointNetAt
import com.syrozo.hrv.views.waitFor
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import org.robolectric.Robolectric
import standin.server.StandInServer

/**
 * The app after consent (store open, SDKs started), signed out, with Net pointed at a stand-in
 * server started for the test, as MyApplication.initSDK wires it.
 */
internal fun startAppWithServer(): StandInServer {
    val app = ApplicationProvider.getApplicationContext<MyApplication>()
    agreeAndStartSdk(app)
    val server = StandInServer(0).start()
    pointNetAt(server)
    AppData.sessionId = ""
    AppData.userCenterInfo = UserCenterInfo()
    return server
}

/** An activity to own the view models, as the screens' viewModel() and viewModels() take it. */
internal fun ownerActivity(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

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
