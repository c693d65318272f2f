/*
 * Adds shared parameters and a signature to each outgoing request. Form fields already on a
 * BodyRequest are copied into a map before the Accept header and the serverVersion, platform,
 * sessionId and version params are added. Then getSignStr joins the captured data field with those
 * fixed values, generateSign combines the result with NetConfig.KEY, and that goes out as the sign
 * param.
 */
package com.syrozo.hrv.network.interceptor

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.NetConfig
import com.syrozo.hrv.network.generateSign
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import okhttp3.FormBody

// 公共参数拦截器
class GlobalHeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        // 对请求参数进行签名
        val map = mutableMapOf<String, String>()
        // For any non-body request the map stays empty, so data is null and only the fixed fields
        // are signed.
        if (request is BodyRequest) {
            val body: FormBody = request.formBody.build()
            val size = body.size
            for (i in 0 until size) {
                try {
                    // Encoded values are kept, so data is signed in its form-encoded text; either
                    // exception stops the scan but keeps the fields read so far.
                    val value = body.encodedValue(i)
                    map[body.name(i)] = value
                } catch (e: IndexOutOfBoundsException) {
                    LogUtils.w("http:->添加公共参数,数组越界异常，结束循环")
                    break
                } catch (e: Exception) {
                    LogUtils.w("http:->发生异常: ${e.message}")
                    break
                }
            }
        }


        //  添加公共参数
        request.addHeader("Accept", "application/json")
        //服务器版本号
        request.param("serverVersion", "1.0.0")
        //  Android系统
        request.param("platform", "android")
        //sessionId 用户登录状态Id
        request.param("sessionId", AppData.sessionId)
        //当前App的版本
        request.param("version", AppUtils.getAppVersionName())

        val data = map["data"]

        // Only the data field from the caller is signed; the literals below repeat the params set
        // above, so change both places together.
        val sign = getSignStr(
            data,
            "android",
            "1.0.0",
            AppData.sessionId,
            AppUtils.getAppVersionName()
        )
        val requestSign = generateSign(sign, NetConfig.KEY)
        request.param("sign", requestSign)

    }

    /**
     * 生成签名参数
     */
    private fun getSignStr(
        data: String?,
        platform: String?,
        serverVersion: String?,
        sessionId: String?,
        version: String?
    ): String {
        // Builds key=value pairs in a fixed order, skips null or empty values and puts & only
        // between pairs: with data and sessionId empty and version 2.1 this gives
        // platform=android&serverVersion=1.0.0&version=2.1.
        val stringBuffer = StringBuffer()
        if (!data.isNullOrEmpty()) {
            stringBuffer.append("data=").append(data)
        }
        if (!platform.isNullOrEmpty()) {
            if (stringBuffer.isNotEmpty()) {
                stringBuffer.append("&")
            }
            stringBuffer.append("platform=").append(platform)
        }
        if (!serverVersion.isNullOrEmpty()) {
            if (stringBuffer.isNotEmpty()) {
                stringBuffer.append("&")
            }
            stringBuffer.append("serverVersion=").append(serverVersion)
        }
        if (!sessionId.isNullOrEmpty()) {
            if (stringBuffer.isNotEmpty()) {
                stringBuffer.append("&")
            }
            stringBuffer.append("sessionId=").append(sessionId)
        }
        if (!version.isNullOrEmpty()) {
            if (stringBuffer.isNotEmpty()) {
                stringBuffer.append("&")
            }
            stringBuffer.append("version=").append(version)
        }
        return stringBuffer.toString()
    }
}
