/*
 * Checks the add-device page end to end and the delivery of helper-sheet dismissal events. The
 * pairing test signs in against a local test server with an unbound ring, then opens the page the
 * way the home's prompt does. It feeds a built scan result into the scanner callbacks, taps the
 * matching row's button and waits for the ring manager to connect. It then checks the stored
 * address, name, bind flag and database row, and that the page finishes. The finally block closes
 * the sheet, destroys the page and stops the server before the home is checked.
 */
package com.syrozo.hrv.screens

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.sheet.dismissDeviceHelperSheet
import com.syrozo.hrv.compose.sheet.onDismissEvent
import com.syrozo.hrv.compose.sheet.postDismissEvent
import com.syrozo.hrv.database.dao.DeviceDao
import com.syrozo.hrv.pointNetAt
import com.syrozo.hrv.ring.MAC
import com.syrozo.hrv.ring.RingTestBase
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** Adding a ring: the page scans, lists the ring nearby, and a tap on it binds it to the account, then links it. */
@RunWith(AndroidJUnit4::class)
class AddDeviceScreenTest : RingTestBase() {
    @Test fun pairsTheRingItFinds() {
        val server = StandInServer(0).start()
        connect(1, bound = false)
        pointNetAt(server)
        Screens.login("13900000088")
        // Permissions and the GPS provider are set before the page starts, so any checks it runs
        // on start already see them granted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.toComposeScreenActivity("AddDeviceScreen", "quick_bind" to true) // as the home's "connect a ring" prompt does
        // nextStarted returns the intent fired by the previous line; the !! fails the test at once
        // if the page was never started.
        val page = Screens.build(MainComposeActivity::class.java, Screens.nextStarted()!!)
        try {
            idle()
            // The ring advertises its name (flags, then the complete local name).
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val device = adapter.getRemoteDevice(MAC).also { shadowOf(it).setName(ring.name) }
            // An AD length byte counts the type byte plus the payload, hence name length + 1; for
            // a 6-character name it is 7.
            val adv = byteArrayOf(2, 1, 6, (ring.name.length + 1).toByte(), 9) + ring.name.toByteArray()
            // parseFromBytes is a static hidden method, so it is reached by reflection with a null
            // receiver.
            val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, adv) as ScanRecord
            @Suppress("DEPRECATION")
            val result = ScanResult(device, record, -60, System.nanoTime())
            // The result reaches only the callbacks the page's scan has registered; if no scan is
            // running, nothing is delivered and the assertion below fails.
            shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
            idle()
            assertTrue(Screens.texts().toString(), Screens.shows(ring.name) && Screens.shows("MAC: $MAC"))

            // The row's connect button.
            val nodes = Screens.nodes()
            // Drops every node before the row's MAC text and takes the first button after it,
            // which is that row's connect button. If the text is missing, indexOfFirst gives -1
            // and drop(-1) throws.
            nodes.drop(nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "MAC: $MAC" } == true })
                .first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.config[SemanticsActions.OnClick].action!!.invoke()
            // Binding and linking run asynchronously, so the checks below wait until the ring
            // manager reports a connection.
            await { rm.isConnected.value }
            idle()

            assertTrue("ring linked", ring.isLinked && rm.isConnected.value)
            assertEquals(MAC, AppData.deviceAddress)
            assertEquals(ring.name, AppData.deviceName)
            assertTrue(isBind())
            assertEquals("the ring bound on the server is stored", ring.name, DeviceDao.getBluetoothBeanForUniqueKey(MAC)?.name)
            assertTrue("the page closes once the ring is bound", page.get().isFinishing)
        } finally {
            // Cleanup runs even on failure: the sheet is closed before the page is destroyed, and
            // the server stops last.
            dismissDeviceHelperSheet()
            idle(1)
            page.pause().stop().destroy()
            server.stop()
        }
        idle()
        // This runs after the page is gone, so it checks the home underneath.
        assertTrue("the home shows the ring linked", Screens.shows(app.getString(R.string.connected)) && !Screens.shows(app.getString(R.string.no_bind)))
    }

    /** The helper sheet closed twice with the same status (the daily reset posts 2 again): the home's collector gets both. */
    @Test fun eachDismissalOfTheHelperSheetReachesTheHome() = runBlocking {
        connect(1, bound = false) // the home shell, which collects them as the app does
        // UNDISPATCHED starts collecting before the posts below, so neither emission is sent
        // before a collector exists. take(2) ends the collection after two values, and withTimeout
        // fails the test if they never arrive.
        val seen = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { onDismissEvent.take(2).toList() } }
        postDismissEvent(2)
        postDismissEvent(2)
        // Equal consecutive values must both arrive, so the flow must not merge repeats.
        assertEquals(listOf(2, 2), seen.await())
    }
}
