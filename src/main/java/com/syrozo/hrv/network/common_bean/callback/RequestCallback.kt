/*
 * Receives a request's outcome; ResponseCallback forwards to it and reads its generic argument.
 */
package com.syrozo.hrv.network.common_bean.callback

import com.syrozo.hrv.network.common_bean.exception.NetException

/**
 * 请求结果回调
 */
abstract class RequestCallback<T> {
    abstract fun onSuccess(data: T?)

    abstract fun onError(e: NetException?)
}
