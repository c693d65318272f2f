package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.pointNetAt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.common.AppData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import standin.server.StandInServer

/**
 * The stand-in server on a free port with Net pointed at it as MyApplication.initSDK does, a
 * phone login so that requests carry a session, and view models made by a ViewModelProvider as
 * Compose's viewModel() makes them.
 */
abstract class SignedInStandIn {
    lateinit var server: StandInServer
    private val store = ViewModelStore()
    private val owner = object : ViewModelStoreOwner { override val viewModelStore = store }
    private val scope = object : ViewModel() {}

    @Before fun startSignedIn() {
        server = StandInServer(0).start()
        pointNetAt(server)
        login("13800000001")
    }

    @After fun stop() {
        store.clear()
        server.stop()
    }

    inline fun <reified T : ViewModel> model(): T = provider()[T::class.java]
    fun provider() = ViewModelProvider(ownerForModels())
    fun ownerForModels(): ViewModelStoreOwner = owner

    /** Logs in (a new phone makes a new account) and leaves its session in AppData, as LoginScreen does. */
    fun login(phone: String): String {
        AppData.sessionId = ""
        var done: Boolean? = null
        scope.scopeNetLife { loginByPhone("authVerify", { done = it }, "standin-token:$phone", "") }
        waitFor { done != null }
        assertTrue(AppData.sessionId.isNotEmpty())
        return AppData.sessionId
    }

    /** Sends one health metric as the app's upload does, so that the server has a day to summarise. */
    fun uploadHeartRate(start: String, value: Int) {
        var done = false
        scope.scopeNetLife {
            Post<Response<Any?>>("/v2/data/quantity") {
                param("data", """{"sampleType":"HeartRate","healthMetricList":[{"startTime":"$start","endTime":"$start","udid":"ring","value":$value}]}""")
            }.await()
            done = true
        }
        waitFor { done }
    }

    fun waitFor(done: () -> Boolean) {
        com.syrozo.hrv.views.waitFor(done = done)
        assertTrue("timed out", done())
    }
}
