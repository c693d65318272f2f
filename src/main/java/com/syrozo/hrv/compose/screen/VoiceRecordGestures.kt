/*
 * Runs awaitVoicePress for each gesture in turn, so every press starts a new recording cycle with
 * the same shared states.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.syrozo.hrv.utils.SpeedAsrHelper

internal suspend fun PointerInputScope.voiceRecordGestures(
    isCancelled: MutableState<Boolean>,
    voiceText: MutableState<String>,
    isRecording: MutableState<Boolean>,
    speedAsrHelper: MutableState<SpeedAsrHelper>,
    cancelThresholdPx: Float
) {

    // awaitEachGesture waits for all pointers to lift before repeating, so a new recording cannot
    // start mid-press.
    awaitEachGesture() {
        awaitVoicePress(
            isCancelled,
            voiceText,
            isRecording,
            speedAsrHelper,
            cancelThresholdPx,
        )
    }
}
