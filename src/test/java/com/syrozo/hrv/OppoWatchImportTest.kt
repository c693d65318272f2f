/*
 * Drives the watch import end to end under Robolectric. installHealthApp makes the health
 * package's service bindable, so the wear-engine SDK's clients can connect. A node listener
 * answers a peer connection by checking, waking and then messaging the watch app, and a P2P
 * listener collects each reply as a SendData. waitFor runs the main looper, where the SDK delivers
 * its callbacks, until a condition holds or 20 seconds pass. Setup consents, signs in as uid 7 and
 * clears the proxy instance; teardown closes ObjectBox. The second test skips the install and
 * checks what the permission client answers with no service to bind.
 */
package com.syrozo.hrv

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.heytap.health.WearEngineService
import com.oplus.ocs.wearengine.WESdk
import com.oplus.ocs.wearengine.WearableUnit
import com.oplus.ocs.wearengine.core.WearEngineManagerProxy
import com.oplus.ocs.wearengine.nodeclient.Node
import com.oplus.ocs.wearengine.nodeclient.NodeClient
import com.oplus.ocs.wearengine.p2pclient.MessageEvent
import com.oplus.ocs.wearengine.p2pclient.P2pClient
import com.oplus.ocs.wearengine.permissionclient.PermissionResult
import com.syrozo.hrv.bean.SendData
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.bluetoothring.manager.syncHistoryDataFromRing
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The OPPO watch import: the app binds the OPPO Health app's wear-engine service (the stand-in in
 * stubs/com/heytap/health), asks the watch for its data once it connects, and stores what comes
 * back through OppoWatchDataManager.
 */
@RunWith(AndroidJUnit4::class)
class OppoWatchImportTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before fun startSignedIn() {
        // The SDKs, ObjectBox among them, start only after the consent, and the stored rows are
        // read back for the signed-in uid, so both come before any data arrives.
        agreeAndStartSdk(app)
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
        // Robolectric starts no content providers, so the SDK is initialised by hand.
        WESdk.init(app)
        // Each test binds the health service afresh.
        WearEngineManagerProxy.setInstance(null)
    }

    /**
     * Closes ObjectBox after each test so no open store is left behind.
     */
    @After fun closeStore() = BaseObjectBox.boxStore.close()

    @Test fun watchSamplesLandInObjectBoxOnceAPeerConnects() {
        installHealthApp()
        val received = CopyOnWriteArrayList<SendData>()
        WearableUnit.getP2pClient().addMessageListener(object : P2pClient.OnMessageReceivedListener {
            override fun onMessageReceived(messageEvent: MessageEvent) {
                // Each message body is JSON text decoded into one SendData; the !! makes the
                // callback throw on a message without data.
                received.add(GsonUtils.fromJson(String(messageEvent.data!!), SendData::class.java))
            }
        })
        // Epoch seconds, the unit of the request window and of the DAO queries below, so now −
        // 86400 is one day earlier.
        val now = System.currentTimeMillis() / 1000
        WearableUnit.getNodeClient().addListener(object : NodeClient.OnNodeChangedListener {
            // As OppoNodeListener: the app on the watch is checked and woken, then asked for data.
            override fun onPeerConnected(node: Node) {
                val capability = WearableUnit.getCapabilityClient()
                // Each step waits on the previous task's success: the watch app is woken only once
                // it is found installed, and asked for data only once it is awake.
                capability.checkInstalled(true).addOnSuccessListener {
                    capability.tryAwaken("com.oplus.ocs.wearengine.wear.shyhi.AWAKEN", 0, "test_extra_name", "start wear activity", true)
                        .addOnSuccessListener {
                            // Requests the window from one day before now up to now.
                            WearableUnit.getP2pClient().sendMessage("", "{isSend:true,startTime:${now - 86400},endTime:$now}".toByteArray(), true)
                        }
                }
            }

            override fun onPeerDisconnected(node: Node) {}
        })
        // Five messages flagged isEnd are taken as the sign that every batch has arrived, so the
        // import starts only with the full set.
        waitFor("the watch's five end markers") { received.count { it.isEnd } == 5 }
        // lifecycleScope dispatches on the main looper, so the idling inside waitFor is what runs
        // the import.
        val import = ProcessLifecycleOwner.get().lifecycleScope.launch {
            // End markers carry empty values and are dropped; the rest take the same sync path as
            // ring data, with no progress listener.
            syncHistoryDataFromRing(list = received.filter { it.value.isNotEmpty() }, historyListener = null)
        }

        val day = now - 86400
        // Three heart-rate rows, three HRV rows and a sleep summary must all be readable in the
        // day's window.
        waitFor("the watch's samples in ObjectBox") {
            HistoryDataDao.queryHeartRateInTime(day, now).size == 3 && HistoryDataDao.queryHrvInTime(day, now).size == 3 &&
                SleepDisplayDao.querySleepDisplayInTime(startTime = day, endTime = now).isNotEmpty()
        }
        assertEquals(listOf(72, 68, 64), HistoryDataDao.queryHeartRateInTime(day, now).map { it.heartRate })
        assertEquals(listOf(55, 50, 45), HistoryDataDao.queryHrvInTime(day, now).map { it.heartRateVariability })
        // single() also checks that exactly one sleep summary falls in the window.
        assertEquals(25200, SleepDisplayDao.querySleepDisplayInTime(startTime = day, endTime = now).single().totalSleepDuration)
        // The rows can be readable before the coroutine ends; waiting for it keeps the import from
        // running into the teardown that closes the store.
        waitFor("the import to finish") { import.isCompleted }
    }

    @Test fun withoutTheHealthAppTheClientsAnswerStatus4() {
        val results = CopyOnWriteArrayList<PermissionResult?>()
        WearableUnit.getPermissionClient().checkPermission(arrayOf("oplus.ocs.wearengine.permission.P2P_DATA_EXCHANGE"))
            .addOnSuccessListener { results.add(it) }
        waitFor("the permission check") { results.isNotEmpty() }
        // With no service to bind, the check still succeeds, and its result carries status code 4
        // instead of failing the task.
        assertEquals(4, results.single()!!.status.statusCode)
    }

    /** Installs the health app with its wear-engine service, which the app binds by action and package. */
    private fun installHealthApp() {
        // The package must be known to the package manager for the SDK's bind by action and
        // package to resolve.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = WearEngineService.PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = WearEngineService.PACKAGE; enabled = true }
        })
        // The binder from this service's onBind is what a bindService for the intent below
        // receives.
        val service = Robolectric.setupService(WearEngineService::class.java)
        val intent = Intent(WearEngineService.ACTION).setPackage(WearEngineService.PACKAGE)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(WearEngineService.PACKAGE, WearEngineService::class.java.name), service.onBind(intent)
        )
    }

    /** The SDK works on its own threads and delivers on the main looper: run that until done. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // A limit in real time; check fails with the description once it passes.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Runs every task posted to the main looper, delivering SDK callbacks, then sleeps
            // briefly so the SDK's own threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
