package com.syrozo.hrv

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox

/**
 * Agrees to the privacy terms and starts the SDKs as SplashScreen does on consent, unless this
 * test's app already started them at launch (AppData keeps the consent of an earlier test in the
 * same sandbox, and ObjectBox opens a directory once).
 */
fun agreeAndStartSdk(app: MyApplication) {
    AppData.isAgree = true
    if (runCatching { BaseObjectBox.boxStore.isClosed }.getOrDefault(true)) app.initSDK()
}
