package com.syrozo.hrv.ring

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lm.sdk.utils.BLEUtils
import com.oplus.ocs.wearengine.WESdk
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.database.dao.BaseObjectBox
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import standin.ring.StandInRing
import java.time.Duration

const val MAC = "C0:FF:EE:00:00:01"

/** A bound ring within reach and the home shell started, which connects it as the app does. */
abstract class RingTestBase {
    lateinit var ring: StandInRing
    private var home: ActivityController<HomeComposeActivity>? = null
    val rm get() = RingManager.instance

    fun connect(deviceType: Int, setUp: StandInRing.() -> Unit = {}): StandInRing {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        agreeAndStartSdk(app)
        WESdk.init(app) // WESdkInitProvider's work; Robolectric starts no providers
        AppData.deviceType = deviceType
        AppData.deviceAddress = MAC
        setBind(true)
        SkiHiAppUtils.updateForeground(true)
        ring = StandInRing.install(StandInRing(MAC).apply(setUp))
        // Frames only as idle() moves the clock: the shell's endless animations would keep an unbounded idle busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup()
        idle()
        return ring
    }

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(maxOf(seconds, 3)))
    }

    /** Waits (up to 5 s real time) for work on other threads, running the main looper meanwhile. */
    fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
    }

    @After fun unlink() {
        BLEUtils.disconnectBLE(ApplicationProvider.getApplicationContext())
        ring.unlinkYw()
        rm.updateSdkConnected(false)
        rm.updateConnected(false)
        home?.pause()?.stop()?.destroy()
        home = null
        BaseObjectBox.boxStore.close()
    }
}
