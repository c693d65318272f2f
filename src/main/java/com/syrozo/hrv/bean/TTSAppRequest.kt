/*
 * Carries the identifying fields of a speech request, each with a default value.
 */
package com.syrozo.hrv.bean

data class TTSAppRequest(
    val appid: String = "YOUR_APP_ID", //	项目的appid
    val cluster: String = "volcano_tts",	//请求的集群
    val token: String = "YOUR_TOKEN"	//项目的token
)
