// Stands in for the Net library's global request hook (com.drake.net.interceptor.RequestInterceptor):
// it sees every request after the caller's block and before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
