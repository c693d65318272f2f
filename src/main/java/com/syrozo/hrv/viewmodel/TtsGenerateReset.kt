/*
 * Sets ttsGenerateStatus back to 0, then reports an empty path to callback.
 */
package com.syrozo.hrv.viewmodel

internal fun ttsGenerateReset(model: AiChatViewModel,
                              callback:(String)->Unit) {
    model.ttsGenerateStatus = 0
    callback("")
}
