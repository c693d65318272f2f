package com.syrozo.hrv.viewmodel

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.time.ZoneId

/**
 * A signed-in user of an lm ring (deviceType 0) whose synced 5-minute records hold the last
 * [nights] nights, each 22:00 to 07:00 asleep (types 2..4) with awake records (type 1) around them,
 * as the stand-in ring records a worn night.
 */
internal fun startWithSleptNights(nights: Int) {
    agreeAndStartSdk(ApplicationProvider.getApplicationContext())
    AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":41}}""", UserCenterInfo::class.java)
    AppData.deviceType = 0
    AppData.deviceAddress = "AA:BB:CC:DD:EE:41"
    val records = mutableListOf<SyroZoHistoryDataBean>()
    for (back in nights downTo 1) {
        val evening = LocalDate.now().minusDays(back.toLong()).atTime(20, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        for (i in 0 until 12 * 13) { // 20:00 to 08:55
            val t = evening + i * 300L
            val asleep = i in 24 until 24 + 108 // 22:00 to 06:55
            records += SyroZoHistoryDataBean(userId = "41", mac = AppData.deviceAddress, ringId = (back * 1000L + i), time = t,
                sleepType = if (asleep) 2 + i % 3 else 1, heartRate = if (asleep) 55 else 70)
        }
    }
    runBlocking { HistoryDataDao.updateList(records) }
}

internal fun today(): String = LocalDate.now().toString()

/** Back to the default ring family and no ring, so that later tests in this sandbox start as the app does. */
internal fun endSleptNights() {
    AppData.deviceType = 1
    AppData.deviceAddress = ""
    com.syrozo.hrv.database.dao.BaseObjectBox.boxStore.close()
}
