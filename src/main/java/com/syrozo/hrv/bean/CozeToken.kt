package com.syrozo.hrv.bean

//coze的token响应
data class CozeToken(
    val cozeTokenInfo: CozeTokenInfo
)
