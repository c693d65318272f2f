/*
 * Sends a health tip's content to postPlayTTSFlow, passing the current AppData.isAutoPlayBubble
 * value as its showToast flag.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.MemberHealthTips
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.postPlayTTSFlow

suspend fun playBubbleTts(currBubble: MemberHealthTips) {
    val txt = currBubble.content
    val showToast = AppData.isAutoPlayBubble
    postPlayTTSFlow(txt, showToast)
}
