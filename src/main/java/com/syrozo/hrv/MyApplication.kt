package com.syrozo.hrv

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import com.syrozo.hrv.bluetoothring.manager.LmAPI
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.database.dao.AppObjectBox
import com.syrozo.hrv.network.Api
import com.syrozo.hrv.network.converter.GsonConverter
import com.syrozo.hrv.network.interceptor.GlobalHeaderInterceptor
import com.syrozo.hrv.utils.ext.StringResUtils

/**
 * The app's start: the helpers every screen uses are set up at once; the database, the network
 * (server address, converter, header interceptor) and the ring SDKs only once the user has agreed
 * to the privacy terms (SplashScreen calls initSDK on consent).
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SkiHiAppUtils.init(this)
        Utils.init(this)
        StringResUtils.init(this)
        if (AppData.isAgree) initSDK()
    }

    fun initSDK() {
        AppObjectBox.init(this)
        NetConfig.initialize(Api.SERVER, this) {
            setConverter(GsonConverter())
            setRequestInterceptor(GlobalHeaderInterceptor())
        }
        com.lm.sdk.LmAPI.init(this)
        LmAPI.init(this)
    }
}
