package com.syrozo.hrv.network.common_bean.bean

/**
 * 接口返回的外层结构，同 [com.syrozo.hrv.bean.Response]：code 为 1 表示成功
 */
data class BaseResponse<T>(var code: Int = 0, var data: T? = null, var message: String = "")
