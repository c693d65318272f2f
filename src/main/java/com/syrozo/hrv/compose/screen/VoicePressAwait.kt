/*
 * Handles one press-and-hold voice recording. Touch-down starts recording, an upward drag chooses
 * between sending and cancelling, and lift-up submits or cancels through SpeedAsrHelper. The UI
 * reads the shared states to redraw the button text and recording indicator.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import com.syrozo.hrv.utils.SpeedAsrHelper

internal suspend fun AwaitPointerEventScope.awaitVoicePress(
    isCancelled: MutableState<Boolean>,
    voiceText: MutableState<String>,
    isRecording: MutableState<Boolean>,
    speedAsrHelper: MutableState<SpeedAsrHelper>,
    cancelThresholdPx: Float
) {
    /*是否发生过拖动*/
    var isFlag = false
    // Resets the flag so a cancel from the previous press does not carry over.
    isCancelled.value = false
    // requireUnconsumed = false lets recording start even when another handler has already
    // consumed the down event.
    val down = awaitFirstDown(requireUnconsumed = false)
    var startY = down.position.y

    /*按下后进入录音状态*/
    voiceText.value = "松开发送,上移取消"
    isRecording.value = true

    speedAsrHelper.value.recordBtnTouchDown()
    /*监听是否上移,实时更新状态*/
    drag(down.id) { change ->
        val currentY = change.position.y
        // Positive when the finger moves up, since y grows downward. For example, a start of 500
        // and a current of 380 give 120, which cancels when the threshold is 100.
        val dragDistance = startY - currentY
        isFlag = true
        if (dragDistance > cancelThresholdPx) {
            isCancelled.value = true
            voiceText.value = "松手取消"
        } else {
            isCancelled.value = false
            voiceText.value = "松开发送,上移取消"
        }
    }

    /*当结束时,更新状态,和提交录音,是否取消由上移距离判断*/
    if (isRecording.value) {
        if (isCancelled.value) {
            speedAsrHelper.value.recordBtnTouchUp(true)
        } else {
            speedAsrHelper.value.recordBtnTouchUp()
        }
        voiceText.value = "按住说话"
        isRecording.value = false
    }

}
