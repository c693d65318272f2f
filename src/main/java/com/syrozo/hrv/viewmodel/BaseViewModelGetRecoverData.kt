package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean

internal suspend fun BaseViewModel.getRecoverDataBody(currDate: String): SyroZoRecoveryBean {
    // The nullable cast lets missing sleep data through as null. Any other returned type throws
    // ClassCastException.
    val sleepBean = RingManager.getInstance().getSleepData(currDate, 18, 0) as SleepBeanForSyroZo?
    return getRecoverDataOfSleepBean(currDate, sleepBean)
}
