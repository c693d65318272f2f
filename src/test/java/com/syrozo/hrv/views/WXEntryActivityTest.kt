package com.syrozo.hrv.views

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.server.StandInServer

/** WeChat's result of a share, delivered to the app's entry screen as WeChat delivers it. */
@RunWith(AndroidJUnit4::class)
class WXEntryActivityTest {
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { server = startServerSignedIn() }
    @After fun tearDown() = server.stop()

    /**
     * WeChat starts the entry screen, whose IWXAPI.handleIntent hands WeChat's response to
     * onResp; the response is handed to onResp here, as WeChat's signed intent is its own.
     */
    private fun share(errCode: Int) {
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)).setup()
        controller.get().onResp(SendMessageToWX.Resp().apply { this.errCode = errCode; transaction = "share" })
        assertTrue(controller.get().isFinishing)
        // As the system does with a finished screen.
        controller.pause().stop().destroy()
    }

    /** The growth sources and points the server holds for the signed-in user. */
    private fun growths(): Map<String, Int> {
        val body = FormBody.Builder().add("sessionId", AppData.sessionId).build()
        val text = OkHttpClient().newCall(Request.Builder().url("${server.base}/v1/pets/index.do").post(body).build())
            .execute().use { it.body!!.string() }
        return JsonParser.parseString(text).asJsonObject["data"].asJsonObject["growthsRecordList"].asJsonArray
            .associate { it.asJsonObject["growthsCode"].asString to it.asJsonObject["growths"].asInt }
    }

    @Test fun aSuccessfulShareAddsThePosterSharePoints() {
        share(BaseResp.ErrCode.ERR_OK)
        waitFor { growths().isNotEmpty() }
        assertEquals(mapOf("poster_share" to 5), growths())
    }

    @Test fun aCancelledShareAddsNothing() {
        share(BaseResp.ErrCode.ERR_USER_CANCEL)
        waitFor(1_500) { false }
        assertEquals(emptyMap<String, Int>(), growths())
    }
}
