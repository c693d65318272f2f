/*
 * Converts HTTP responses by first trying the library's default converter and, only when that
 * throws ConvertException, branching on the HTTP status and the body's code field. For 2xx bodies,
 * a code equal to success is parsed as it is. Any other code is rewritten into a Response whose
 * message comes from the data field, and that JSON is parsed instead. Subclasses supply the actual
 * parsing through parseBody. A 4xx or 5xx status is turned into an error Response and parsed, then
 * the matching exception is thrown.
 */
package com.syrozo.hrv.network.converter

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

abstract class SyroZoJSONConvert(
	val success: Int = 0,
	val code: String = "code",
	val message: String = "msg"
) : NetConverter {

	override fun <R : Any?> onConvert(succeed: Type, response: Response): R? {
		return try { // 直接用默认转换器,若转换有问题，后面会判断http status异常与否以及解析以复杂方式解析JSON
			NetConverter.DEFAULT.onConvert(succeed, response)
		} catch (e: ConvertException) { // 如果code在200-300之间,走到这里表示解析失败,即与预期解析格式不匹配
			val code = response.code
			if (code in 200..299) {
				// A missing body returns null instead of an error.
				val json = response.body?.string() ?: return null
				try { // 按照矫正后的数据再来一次
					LogUtils.w("http -> 请求返回:${json}")
					val obj = JSONObject(json)
					// A missing code field reads as 0. Under GsonConverter (success 1), that falls
					// into the last failure branch.
					val resultCode = obj.optInt(this.code, 0)
					if (resultCode == success) return json.parseBody<R>(succeed)
					else if (resultCode == 2) {
						val msg = obj.optString("data")
							.let { if (it.isNullOrEmpty()) "暂无数据" else it }
						val failModel = com.syrozo.hrv.bean.Response(resultCode, null, msg)
						val modifyJson = GsonUtils.toJson(failModel)
						return modifyJson.parseBody(succeed)
					}
					else {
						val failModel = com.syrozo.hrv.bean.Response(
							resultCode,
							null,
							obj.optString("data")
								.let { if (it.isNullOrEmpty()) NetConfig.app.getString(com.drake.net.R.string.no_error_message) else it }
						)
						val modifyJson = GsonUtils.toJson(failModel)
						return modifyJson.parseBody(succeed)
					}
				} catch (e: JSONException) { // 不是JSON对象时直接解析原始数据
					return json.parseBody(succeed)
				}
			}
			var errorMessage = "未知错误"
			var model: com.syrozo.hrv.bean.Response<String>
			when (code) {
				in 400..499 -> {
					val requestParamsException = RequestParamsException(response, "$code")
					errorMessage = requestParamsException.message ?: errorMessage
					model = com.syrozo.hrv.bean.Response(-1, errorMessage, errorMessage)
					// A parse failure here escapes in place of the request exception; otherwise
					// the exception below is thrown.
					GsonUtils.toJson(model).parseBody<R>(succeed) //如果这一层解析不抛异常，则抛出原始创建的异常
					throw requestParamsException
				}
				in 500..Int.MAX_VALUE -> { // 服务端异常
					val serverResponseException = ServerResponseException(response, "$code")
					errorMessage = serverResponseException.message ?: errorMessage
					model = com.syrozo.hrv.bean.Response(-1, errorMessage, errorMessage)
					GsonUtils.toJson(model).parseBody<R>(succeed)
					throw serverResponseException
				}
				else -> { // 未处理的状态码
					// Statuses below 200 and from 300 to 399 end here.
					val convertException =
						ConvertException(response, "Http status code not within range")
					throw convertException
				}
			}
		}
	}

	/**
	 * 重写此方法实现自己的转换
	 *
	 * @receiver 待解析的Json字符串
	 * @param [succeed] 需要解析的目标类型(泛型)
	 */
	abstract fun <R : Any?> String.parseBody(succeed: Type): R?
}
