package com.syrozo.hrv.bean

//coze的token响应信息
data class CozeTokenInfo(
    val accessToken: String,
    val expiresIn: String
)
