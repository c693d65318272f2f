/*
 * A singleton of Compose snapshot state for a measurement view: show and hide flip its visibility
 * flag, and readers of progress or measureStatus recompose when these change.
 */
package com.syrozo.hrv.compose.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object MeasureManager {
    var showMeasure by mutableStateOf(false)

    fun show() {
        showMeasure = true
    }

    fun hide() {
        showMeasure = false
    }

    var progress by mutableIntStateOf(0)

    var measureStatus by mutableIntStateOf(0)
}
