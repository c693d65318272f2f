/*
 * Holds a recovery Rating plus a mutable String-to-String weekdays map that callers can edit after
 * construction.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.Rating

data class RecoveryRecord(
    val recoveryPerformance:Rating,
    val weekdays: MutableMap<String, String>
)
