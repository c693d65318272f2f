/*
 * Generic wrapper holding a status code, a nullable payload and message text, which defaults to
 * "failed".
 */
package com.syrozo.hrv.bean

data class Response<T>(var code: Int = 0, var data: T?, var message: String = "failed")
