package com.oplus.ocs.wearengine

import android.content.Context

/**
 * Holds the application context for the no-argument entry points (WearableUnit). It is set by
 * WESdkInitProvider when the app process starts.
 */
object WESdk {

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        context ?: throw IllegalStateException("WESdk is not initialised")
}
