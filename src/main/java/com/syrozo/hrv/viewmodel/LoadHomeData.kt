/*
 * Fetches home page data in the view model's coroutine scope. It hands the payload to the
 * callback, or null when the response is not successful.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.syrozo.hrv.bean.HomeTouchRankBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess

import kotlinx.coroutines.launch

/**
 * @func: 加载首页数据
 */
fun HomeViewModel.getHomeDataBody(callback: (HomeTouchRankBean?) -> Unit) {

    viewModelScope.launch {

        val resp = Post<Response<HomeTouchRankBean>>("/v1/index/index.do").await()

        resp.message

        resp.code

        if (resp.isSuccess()) callback(resp.data)

        else callback(null)
    }
}
