/*
 * Snapshots the layout scope's constraint container as a RawConstraintSet on every call. While
 * start or end is still null, the snapshot seeds both states; once both hold a value, later
 * snapshots go to the channel instead.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetApplier(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
            return
        }
        // Both states end up holding the very same set object.
        start.value = constraintSet
        end.value = start.value
    }
}
