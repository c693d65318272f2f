/*
 * Builds MainActivity and checks three things. The bottom navigation must move the ViewPager2 to
 * the matching page. The HRV button must check bound, connected and SDK-ready in that order,
 * showing a toast for each failure, before it starts HomeComposeActivity. LmAPI.parseResponse must
 * pass two replies to an IResponseListener in the expected way. The button test changes
 * RingManager's flags step by step, so each click fails at the next check. The listener is a
 * dynamic Proxy that records each method name it gets and keeps the SystemControlBean passed to
 * SystemControl.
 */
package com.syrozo.hrv.views

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lm.sdk.LmAPI
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.mode.SystemControlBean
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.MainActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.database.dao.BaseObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The view-based shell: five tabs on a ViewPager2, and the HRV button's checks before measuring. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before fun start() = agreeAndStartSdk(app)
    @After fun closeStore() = BaseObjectBox.boxStore.close()

    @Test fun tabsSelectTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Five pages, one for each tab: nav_sleep is page 1 and nav_me is page 4.
        assertEquals(5, pager.adapter?.itemCount)
        nav.selectedItemId = R.id.nav_sleep
        // The page change is waited for rather than assumed to happen at once.
        waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        nav.selectedItemId = R.id.nav_me
        waitFor { pager.currentItem == 4 }
        assertEquals(4, pager.currentItem)
    }

    @Test fun hrvButtonChecksBoundConnectedAndReadyBeforeMeasuring() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = activity.findViewById<android.view.View>(R.id.btn_hrv)
        val ring = RingManager.getInstance()
        AppData.deviceAddress = "C0:FF:EE:00:00:03" // a bound ring has its address
        // An address is set but the ring is not bound, so the first check fails with
        // ring_not_pair.
        setBind(false)
        button.performClick(); settle()
        assertEquals(app.getString(R.string.ring_not_pair), latestToast())

        // Bound but not connected, so the second check fails.
        setBind(true); ring.updateConnected(false)
        button.performClick(); settle()
        assertEquals(app.getString(R.string.ring_not_connected), latestToast())

        ring.updateConnected(true); ring.updateSdkConnected(false)
        button.performClick(); settle()
        // The toasts shown so far are the failure message, so a mismatch shows which toast
        // appeared instead.
        assertEquals(shownToasts().toString(), app.getString(R.string.ring_not_init), latestToast())

        ring.updateSdkConnected(true)
        // All three checks pass now. The started intent is read straight after the click, with no
        // settle.
        button.performClick()
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** lm: a blood-pressure waveform reply is not also taken for sport, and byte 60 of system control is the vibration flag. */
    @Test fun lmWaveformIsNotSportAndSystemControlReadsTheVibrationFlag() {
        val calls = mutableListOf<String>()
        var bean: SystemControlBean? = null
        // The proxy returns null for every call and records the method name, so calls holds each
        // listener call in order.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IResponseListener::class.java)) { _, method, args ->
            calls += method.name
            if (method.name == "SystemControl") bean = args[0] as SystemControlBean
            null
        } as IResponseListener
        LmAPI.parseResponse(byteArrayOf(0, 1, 0xF2.toByte(), 1, 0, 0), listener)
        // The list must be exactly these two names in this order; any other listener call would
        // change it.
        assertEquals(listOf("saveData", "BPwaveformData"), calls)

        // A 64-byte reply with indexes 2, 3 and 60 set. The checks below show that the 1 at index
        // 60 ends up in vibration while variability stays 0.
        LmAPI.parseResponse(ByteArray(64).also { it[2] = 0x37; it[3] = 0xA0.toByte(); it[60] = 1 }, listener)
        assertEquals(0.toByte(), bean!!.variability)
        assertEquals(1.toByte(), bean!!.vibration)
    }
}
