package com.syrozo.hrv.network

/**
 * 网络配置
 */
object NetConfig {
    /**
     * 请求签名密钥
     */
    const val KEY = "YOUR_SIGN_KEY"

    /**
     * 花花图片
     */
    const val URL_PETS_MESSAGE = Api.URL_PETS_MESSAGE
}
