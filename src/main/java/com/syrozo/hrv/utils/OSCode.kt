package com.syrozo.hrv.utils

import android.os.Build

/**
 * Checks of the Android version the app runs on.
 */
object OSCode {
    /** Android 7.0 (API 24, Nougat) or later. */
    fun is24N7(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
