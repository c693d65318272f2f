/*
 * Forwards results to an optional RequestCallback and supplies the Gson target type.
 */
package com.syrozo.hrv.network.common_bean.callback

import com.syrozo.hrv.network.common_bean.exception.NetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 响应回调：把结果交给包装的 [RequestCallback]，解析类型取自子类或被包装回调的泛型参数
 */
open class ResponseCallback<T>(private val callback: RequestCallback<T>? = null) {

    /**
     * Uses this class's direct generic superclass, then the wrapped callback's: an object :
     * RequestCallback<User>() yields User, and neither yields Any.
     */
    val type: Type
        get() = listOfNotNull(javaClass, callback?.javaClass)
            .firstNotNullOfOrNull { (it.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull() }
            ?: Any::class.java

    open fun onSuccess(response: T) {
        callback?.onSuccess(response)
    }

    open fun onError(e: NetException) {
        callback?.onError(e)
    }
}
