/*
 * Sets ttsGenerateStatus to 2 before passing the generated file path on, so callback already sees
 * the new status.
 */
package com.syrozo.hrv.viewmodel

internal fun ttsGenerateFinish(model: AiChatViewModel,
                               callback:(String)->Unit,
                               filePath: String) {
    model.ttsGenerateStatus = 2
    callback(filePath)
}
