/*
 * Reports an empty file path to callback and leaves the generation status unchanged.
 */
package com.syrozo.hrv.viewmodel

internal fun ttsGenerateEmpty(callback:(String)->Unit) {
    // 回调空路径
    callback("")
}
