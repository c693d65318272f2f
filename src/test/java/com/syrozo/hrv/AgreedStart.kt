package com.syrozo.hrv

import androidx.test.core.app.ApplicationProvider
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.network.converter.GsonConverter
import com.syrozo.hrv.network.interceptor.GlobalHeaderInterceptor
import standin.server.StandInServer

/**
 * Agrees to the privacy terms and starts the SDKs as SplashScreen does on consent, unless this
 * test's app already started them at launch (AppData keeps the consent of an earlier test in the
 * same sandbox, and ObjectBox opens a directory once).
 */
fun agreeAndStartSdk(app: MyApplication) {
    AppData.isAgree = true
    if (runCatching { BaseObjectBox.boxStore.isClosed }.getOrDefault(true)) app.initSDK()
}

/** Points Net at the given stand-in server, as MyApplication.initSDK wires it (converter and interceptor). */
fun pointNetAt(server: StandInServer) {
    NetConfig.initialize(server.base, ApplicationProvider.getApplicationContext()) {
        setConverter(GsonConverter())
        setRequestInterceptor(GlobalHeaderInterceptor())
    }
}

/**
 * The app after consent (store open, SDKs started), signed out, with Net pointed at a stand-in
 * server started for the test, as MyApplication.initSDK wires it.
 */
fun startAppWithServer(): StandInServer {
    val app = ApplicationProvider.getApplicationContext<MyApplication>()
    agreeAndStartSdk(app)
    val server = StandInServer(0).start()
    pointNetAt(server)
    AppData.sessionId = ""
    AppData.userCenterInfo = UserCenterInfo()
    return server
}
