// ConstraintLayout's inline measure policy relies on @PublishedApi internals of the library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrozo.hrv.compose.items

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * Measures and places the ConstraintLayout's children by handing the work to a Measurer2, using a
 * fixed constraint set and optimization level. Each pass reads contentTracker and
 * remeasureRequesterState, so a change to either state can trigger remeasurement. The pass then
 * measures to get the layout size and lays out the placeables collected during measurement.
 */
internal class SleepIncomeMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made for each pass. performMeasure fills it and performLayout reads it, so
        // both calls must get this same instance.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // The value is read and not used. The read itself subscribes this measure pass to the
        // tracker.
        contentTracker.value
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // This read is also kept only for subscription, so a write to the requester triggers a new
        // measure.
        remeasureRequesterState.value
        return layout(width, height) {
            // placementScope is stored because with(measurer) changes this, and performLayout is
            // called on the placement scope.
            val placementScope = this
            with(measurer) { placementScope.performLayout(measurables, placeables) }
        }
    }
}
