/*
 * Feeds hand-built OkHttp responses straight into GsonConverter.onConvert, with no network, to
 * check how the backend's envelope and HTTP status map to results and exceptions. NetConfig is
 * initialised with a local host before each test because the converter runs outside any request.
 */
package com.syrozo.hrv.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.drake.net.NetConfig
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.network.converter.GsonConverter
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** The app's converter turns the backend's envelope and HTTP failures into the app's results and errors. */
@RunWith(AndroidJUnit4::class)
@OptIn(ExperimentalStdlibApi::class)
class ConverterTest {
    /**
     * The Java type of Response<String>, which the converter needs to parse the generic data
     * field.
     */
    private val type = typeOf<Response<String>>().javaType

    @Before fun setUp() {
        NetConfig.initialize("http://127.0.0.1", ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * OkHttp's builder requires a request, protocol, code and message; only the code and body
     * matter to the converter.
     */
    private fun reply(code: Int, body: String) = okhttp3.Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/v1/index/index.do").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("m")
        .body(body.toResponseBody()).build()

    @Test fun nonOneCodeBecomesAFailedResponseWithTheTextOfData() {
        // Any code other than 1 gives a response with null data, and the message is taken from
        // data, not from the envelope's message field.
        val r = GsonConverter().onConvert<Response<String>>(type, reply(200, """{"code":0,"data":"群不存在","message":"failed"}"""))!!
        assertEquals(0, r.code)
        assertNull(r.data)
        assertEquals("群不存在", r.message)
    }

    @Test(expected = RequestParamsException::class)
    fun http4xxIsARequestParamsError() {
        // A 404 makes onConvert throw RequestParamsException instead of returning a response.
        GsonConverter().onConvert<Response<String>>(type, reply(404, "no such path"))
    }

    @Test(expected = ServerResponseException::class)
    fun http5xxIsAServerError() {
        // A 500 makes onConvert throw ServerResponseException.
        GsonConverter().onConvert<Response<String>>(type, reply(500, "server error"))
    }
}
