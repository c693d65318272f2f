// Stands in for the request builders of the Net library (com.drake.net.request) on OkHttp 4:
// the members the app calls, plus the two helpers its inlined Post/Get bodies name.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.component.Progress
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.ProgressListener
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import kotlin.reflect.KType

enum class Method { GET, POST }

abstract class BaseRequest {
    var method = Method.GET
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    var groupId: Any? = null
    var downloadName: String? = null
    var downloadDirectory: File? = null
    val uploadListeners = mutableListOf<ProgressListener>()
    val downloadListeners = mutableListOf<ProgressListener>()
    protected var httpUrl: HttpUrl.Builder? = null

    open fun setPath(path: String?) {
        val p = path.orEmpty()
        httpUrl = (if (p.startsWith("http")) p else NetConfig.host.trimEnd('/') + "/" + p.trimStart('/'))
            .toHttpUrl().newBuilder()
    }

    fun setGroup(id: Any?) { groupId = id }
    fun tag(tag: Any?) { okHttpRequest.tag(tag) }
    fun addHeader(name: String, value: String) { okHttpRequest.addHeader(name, value) }
    fun addQuery(name: String, value: String?) { httpUrl!!.addQueryParameter(name, value) }
    abstract fun param(name: String, value: String?)
    open fun param(name: String, value: Number?) = param(name, value?.toString())
    open fun param(name: String, value: Boolean?) = param(name, value?.toString())
    fun setDownloadFileName(name: String?) { downloadName = name }
    fun setDownloadDir(dir: File?) { downloadDirectory = dir }
    fun setDownloadDir(dir: String?) { downloadDirectory = dir?.let(::File) }
    fun addUploadListener(listener: ProgressListener) { uploadListeners += listener }
    fun addDownloadListener(listener: ProgressListener) { downloadListeners += listener }

    protected abstract fun body(): RequestBody?

    open fun buildRequest(): Request {
        var body = body()
        if (body != null && uploadListeners.isNotEmpty()) body = ProgressBody(body, uploadListeners)
        return okHttpRequest.url(httpUrl!!.build()).method(method.name, body)
            .tag(BaseRequest::class.java, this).build()
    }
}

/** Query parameters in the URL (GET). */
open class UrlRequest : BaseRequest() {
    override fun param(name: String, value: String?) { addQuery(name, value) }
    override fun body(): RequestBody? = null
}

/** Form fields, switching to multipart once a file is added, or a JSON body (POST). */
open class BodyRequest : BaseRequest() {
    var formBody: FormBody.Builder = FormBody.Builder()
    private val files = mutableListOf<Pair<String, File>>()
    private var jsonBody: RequestBody? = null

    init { method = Method.POST }

    override fun param(name: String, value: String?) { if (value != null) formBody.add(name, value) }
    fun param(name: String, value: File?) { if (value != null) files += name to value }
    fun json(body: String?) { jsonBody = body.orEmpty().toRequestBody("application/json; charset=utf-8".toMediaType()) }

    override fun body(): RequestBody {
        jsonBody?.let { return it }
        val form = formBody.build()
        if (files.isEmpty()) return form
        val parts = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (i in 0 until form.size) parts.addFormDataPart(form.name(i), form.value(i))
        files.forEach { (name, file) -> parts.addFormDataPart(name, file.name, file.asRequestBody(mediaTypeOf(file))) }
        return parts.build()
    }

    private fun mediaTypeOf(file: File): MediaType =
        (java.net.URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaType()
}

/** Reports the bytes written as the body goes out. */
private class ProgressBody(private val body: RequestBody, private val listeners: List<ProgressListener>) : RequestBody() {
    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()
    override fun writeTo(sink: BufferedSink) {
        val progress = Progress(totalByteCount = contentLength())
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                progress.currentByteCount += byteCount
                progress.finish = progress.currentByteCount == progress.totalByteCount
                listeners.forEach { it.update(progress) }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}

/** The app's inlined Post/Get bodies record the expected type on the builder. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter of the request that made this call. */
fun Request.converter(): NetConverter = tag(BaseRequest::class.java)?.converter ?: NetConfig.converter
val Request.converter: NetConverter get() = converter()
