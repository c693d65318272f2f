/*
 * Process-wide helper object, where init must run first because scanRingDevices hands the stored
 * application to the ring manager. It wraps the default EventBus, catching bus errors instead of
 * throwing them, except in unregister. It also keeps a foreground flag as a read-only state flow,
 * reads the night bits of the configuration, and opens an app's page in a given store, with a web
 * page as fallback.
 */
package com.syrozo.hrv.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.module.IConfigProvide
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

object SkiHiAppUtils {
    private val TAG: String = "SkiHiAppUtils"

    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var application: MyApplication

    @JvmField
    var APP_SERVER_HTTPS = ""

    @JvmField
    var APP_DATE_SERVER = ""

    /**
     * Written only through updateForeground, so isForeground collectors see the latest value and
     * no repeats of an equal one.
     */
    private val _isForeground = MutableStateFlow(false)
    val isForeground = _isForeground.asStateFlow()

    fun init(app: MyApplication) {
        SkiHiAppUtils.application = app
    }

    fun initEvn(provide: IConfigProvide) {
        provide.initTest()
    }

    /**
     * EventBus throws EventBusException when, for example, the object has no subscriber methods or
     * is already registered; here it is printed and the call returns normally.
     */
    fun register(any: Any?) {
        try {
            EventBus.getDefault().register(any)
        } catch (e: EventBusException) {
            e.printStackTrace()
        }
    }

    fun unregister(any: Any?) {
        EventBus.getDefault().unregister(any)
    }

    fun send(any: Any?) {
        try {
            EventBus.getDefault().post(any)
        } catch (e: EventBusException) {
            e.printStackTrace()
            LogUtils.e(TAG, "EventBus postSticky cancel postSticky event exception : $e")
        }
    }

    fun sendSticky(any: Any?) {
        try {
            EventBus.getDefault().postSticky(any)
        } catch (e: EventBusException) {
            e.printStackTrace()
            LogUtils.e(TAG, "EventBus postSticky cancel postSticky event exception : $e")
        }
    }

    /**
     * Returns what EventBus reports for removing that sticky event, or false when the bus throws.
     */
    fun removeStickyEvent(any: Any?): Boolean {
        try {
            return EventBus.getDefault().removeStickyEvent(any)
        } catch (e: EventBusException) {
            e.printStackTrace()
            LogUtils.e(TAG, "EventBus postSticky cancel postSticky event exception : $e")
        }
        return false
    }

    fun isSystemNightMode(context: Context): Boolean {
        try {
            // Masking uiMode keeps only the night bits, so only UI_MODE_NIGHT_YES gives true;
            // undefined, any other value and any exception give false.
            val currentNightMode =
                context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> return false

                Configuration.UI_MODE_NIGHT_YES -> return true

                Configuration.UI_MODE_NIGHT_UNDEFINED -> return false
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun updateForeground(isForeground: Boolean) {
        _isForeground.value = isForeground
    }

    /**
     * Looks for the bound ring again and reconnects it (connect scans for it when the system holds
     * no link to it). Without a bound ring nothing happens.
     */
    fun scanRingDevices() {
        if (!isBind()) return
        RingManager.getInstance().connect(application, isHIDDevice = AppData.isHIDDevice)
    }

    fun goToAppStore(context: Context, packageName: String, store: String) {
        // The market scheme lets any installed store show the package; setPackage below narrows it
        // to the given store.
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        val packageManager: PackageManager = context.packageManager

        if (isPackageInstalled(store, packageManager)) {
            goToMarket.setPackage(store)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
            context.startActivity(goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // No matching store installed: fall back to the web page
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // The result is unused; the call only serves to throw NameNotFoundException when the
            // package is absent.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
