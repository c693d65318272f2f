package com.syrozo.hrv.network.common_bean.exception

/**
 * 请求失败：网络错误、HTTP 状态码错误或数据解析错误
 */
class NetException(message: String?, val code: Int = -1, cause: Throwable? = null) : Exception(message, cause)
