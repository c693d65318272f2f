// Stands in for the Net library's converters (com.drake.net.convert): the interface with its
// DEFAULT (String, bytes, File downloads, the raw Response) and the JSON base class.
package com.drake.net.convert

import com.drake.net.component.Progress
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.BaseRequest
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    @Suppress("UNCHECKED_CAST")
    companion object DEFAULT : NetConverter {
        // Unlike the Net library's DEFAULT, there is no okio ByteString case here, so that type
        // reaches the final throw.
        override fun <R> onConvert(succeed: Type, response: Response): R? = when {
            succeed === Response::class.java -> response as R
            response.code !in 200..299 -> throw ConvertException(response, "HTTP ${response.code}")
            succeed === String::class.java -> response.body?.string() as R
            succeed === ByteArray::class.java ||
                (succeed is GenericArrayType && succeed.genericComponentType === Byte::class.java) -> response.body?.bytes() as R
            succeed === File::class.java -> download(response) as R
            else -> throw ConvertException(response, "NetConverter.DEFAULT cannot convert to $succeed")
        }

        /** Writes the body into the request's download dir, telling its download listeners. */
        private fun download(response: Response): File {
            // Names the file only from downloadName or the URL's last path segment, whereas the
            // Net library also reads the Content-Disposition header.
            val request = response.request.tag(BaseRequest::class.java)
            val name = request?.downloadName?.takeIf { it.isNotEmpty() }
                ?: response.request.url.pathSegments.lastOrNull()?.takeIf { it.isNotEmpty() } ?: "download"
            val dir = request?.downloadDirectory ?: File(System.getProperty("java.io.tmpdir"))
            dir.mkdirs()
            val file = File(dir, name)
            val body = response.body ?: throw ConvertException(response, "Empty body")
            val progress = Progress(totalByteCount = body.contentLength())
            val listeners = request?.downloadListeners.orEmpty()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        progress.currentByteCount += n
                        listeners.forEach { it.update(progress) }
                    }
                }
            }
            progress.finish = true
            listeners.forEach { it.update(progress) }
            return file
        }
    }
}

/** Reads the body as JSON: the business code `code` equal to `success` hands the body to parseBody. */
abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg"
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.DEFAULT.onConvert(succeed, response)
        } catch (e: ConvertException) {
            when (response.code) {
                in 200..299 -> {
                    val body = response.body?.string() ?: return null
                    return try {
                        val obj = JSONObject(body)
                        // A code other than success throws ConvertException with the message
                        // field, empty if absent, whereas the Net library throws ResponseException
                        // tagged with that code and falls back to its default message.
                        if (obj.optString(code, success) == success) body.parseBody(succeed)
                        else throw ConvertException(response, obj.optString(message))
                    } catch (_: JSONException) {
                        body.parseBody(succeed)
                    }
                }
                in 400..499 -> throw RequestParamsException(response, response.code.toString())
                in 500..599 -> throw ServerResponseException(response, response.code.toString())
                else -> throw ConvertException(response, "Http status code not within range")
            }
        }
    }

    abstract fun <R> String.parseBody(succeed: Type): R?
}
