/*
 * Loads sleep data for currDate from the RingManager singleton, passing 18 and 0, and turns it
 * into a recovery bean through getRecoverDataOfSleepBean.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean

internal suspend fun BaseViewModel.getRecoverDataBody(currDate: String): SyroZoRecoveryBean {
    val sleepBean = RingManager.getInstance().getSleepData(currDate, 18, 0)
    return getRecoverDataOfSleepBean(currDate, sleepBean)
}
