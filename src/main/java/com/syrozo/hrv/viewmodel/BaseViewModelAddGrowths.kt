/*
 * Records a growth event on the server for the given source. On success it shows a toast and
 * passes the response data to the callback. The request body carries the source plus the current
 * time, serialised to JSON under the data parameter. The toast wording depends on the source and
 * on whether the returned data is a String: a String gets the plain success text, and anything
 * else gets the text that mentions growth earned. A failed response produces neither a toast nor a
 * callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.toDateTime

import kotlinx.coroutines.coroutineScope

internal suspend inline fun BaseViewModel.addGrowthsBody(source: String,
                                                         crossinline callback: (Any?) -> Unit) {
    coroutineScope {
        val response = Post<Response<Any>>("/v1/growths/add.do") {
            // Stamped when the body is built, from epoch milliseconds formatted by toDateTime.
            val timeString = System.currentTimeMillis().toDateTime()
            param("data", listOf("source" to source, "dataTime" to timeString).toJson())
        }.await()
        if (response.isSuccess()) {
            when (source) {
                "hrv_measure" -> {
                    // For hrv_measure the text is prefixed with HRV, and a non-String payload,
                    // including null, appends growth_earned after a full-width comma.
                    if (response.data is String) {
                        Toast("HRV${StringResUtils.getString(R.string.txt_measure_success)}")
                    } else {
                        Toast("HRV${StringResUtils.getString(R.string.txt_measure_success)}，${StringResUtils.getString(R.string.growth_earned)}")
                    }
                }
                "watch_dial" -> {
                    if (response.data is String) {
                        Toast(StringResUtils.getString(R.string.share_success))
                    } else {
                        Toast(StringResUtils.getString(R.string.share_success_growth_earned))
                    }
                }
                "widget" -> {
                    if (response.data is String) {
                        Toast(StringResUtils.getString(R.string.share_success))
                    } else {
                        Toast(StringResUtils.getString(R.string.share_success_growth_earned))
                    }
                }
                "app_comments" -> {
                    if (response.data is String) {
                        Toast(StringResUtils.getString(R.string.share_success))
                    } else {
                        Toast(StringResUtils.getString(R.string.share_success_growth_earned))
                    }
                }
                else -> {
                    // Any source not matched above lands here and gets the same share toasts.
                    if (response.data is String) {
                        Toast(StringResUtils.getString(R.string.share_success))
                    } else {
                        Toast(StringResUtils.getString(R.string.share_success_growth_earned))
                    }
                }
            }
            // Runs after the toast and only on success, receiving the data unchanged.
            callback(response.data)
        }
    }
}
