package com.syrozo.hrv.ring

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lm.sdk.utils.BLEUtils
import com.oplus.ocs.wearengine.WESdk
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.bluetoothring.manager.LmAPI
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.compose.sheet.dismissDeviceHelperSheet
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.screens.Screens
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.ring.StandInRing
import java.time.Duration

const val MAC = "C0:FF:EE:00:00:01"

/** A bound ring within reach and the home shell started, which connects it as the app does. */
abstract class RingTestBase {
    lateinit var ring: StandInRing
    private var home: ActivityController<HomeComposeActivity>? = null
    val rm get() = RingManager.instance
    /** The home shell that connect() started. */
    val activity: HomeComposeActivity get() = home!!.get()

    /** Each test starts with a new RingManager, as a new process would (the last test's flows stay in the old one). */
    @Before fun newRingManager() {
        RingManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** [bound] false: a ring within reach that the app has not bound yet, the home shell started without one. */
    fun connect(deviceType: Int, bound: Boolean = true, setUp: StandInRing.() -> Unit = {}): StandInRing {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        agreeAndStartSdk(app)
        WESdk.init(app) // WESdkInitProvider's work; Robolectric starts no providers
        AppData.deviceType = deviceType
        AppData.deviceAddress = if (bound) MAC else ""
        setBind(bound)
        SkiHiAppUtils.updateForeground(true)
        ring = StandInRing.install(StandInRing(MAC).apply(setUp))
        // The phone's own Bluetooth sees the ring's link, as the home screen's connection check asks it.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        if (bound) shadowOf(app.getSystemService(BluetoothManager::class.java)).addDevice(
            BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC))
        // Frames only as idle() moves the clock: the shell's endless animations would keep an unbounded idle busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Screens.reviveUiDispatcher()
        home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup()
        idle()
        return ring
    }

    /**
     * Runs the main looper for [seconds] of virtual time in steps of a few frames: a view's traversal
     * barrier holds back plain messages (the ring's replies, broadcasts) until the next frame, and with
     * paused frames one long idleFor would draw only one frame at its end.
     */
    fun idle(seconds: Long = 3) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 1000 / STEP_MS).toInt()) { looper.idleFor(Duration.ofMillis(STEP_MS)) }
    }

    /** Waits (up to 5 s real time) for work on other threads, running the main looper meanwhile. */
    fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) { idle(1); Thread.sleep(10) }
    }

    @After fun unlink() {
        BLEUtils.disconnectBLE(ApplicationProvider.getApplicationContext())
        ring.unlinkYw()
        rm.updateSdkConnected(false)
        rm.updateConnected(false)
        home?.pause()?.stop()?.destroy()
        home = null
        // The home shell registers its ring listeners with both lm SDK parts and never removes them.
        LmAPI.clearWLSCmdListener()
        com.lm.sdk.LmAPI.clearWLSCmdListener()
        // AppData and the sheets keep these in static fields: put back what a new start has.
        AppData.deviceType = 1
        AppData.deviceAddress = ""
        AppData.userCenterInfo = UserCenterInfo()
        setBind(false)
        SkiHiAppUtils.updateForeground(false)
        dismissDeviceHelperSheet()
        BaseObjectBox.boxStore.close()
    }

    private companion object {
        const val STEP_MS = 50L
    }
}
