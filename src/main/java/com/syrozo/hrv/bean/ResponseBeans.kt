/*
 * Extension that treats only code 1 as success, so a null response counts as failure.
 */
package com.syrozo.hrv.bean

/**
 * 如果请求成功，返回true
 */
fun Response<*>?.isSuccess(): Boolean {
    return this?.code == 1
}
