/*
 * Sends the flower like request from the home view model's coroutine scope. On success it shows
 * the message from strockMessage, and it reports the outcome through an optional callback.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.StrockData
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.utils.ext.Toast

import kotlinx.coroutines.launch

/**
 * @func: 给花点赞，成功时提示返回的消息
 */
fun HomeViewModel.likeFlowerBody(callback: ((Boolean) -> Unit)?) {

    viewModelScope.launch {

        val resp = Post<Response<StrockData?>>("/v1/index/like.do").await()

        resp.message

        resp.code

        val data = resp.data

        if (resp.isSuccess()) {

            val message = data?.strockMessage?.message

            if (!message.isNullOrEmpty()) Toast(message)
        }

        // Runs on both success and failure; a null callback is skipped.
        callback?.invoke(resp.isSuccess())
    }
}
