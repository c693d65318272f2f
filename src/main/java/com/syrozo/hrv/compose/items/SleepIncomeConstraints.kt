/*
 * Anchors a ConstraintLayout child to its parent's top, end and bottom edges, leaving the start
 * edge free.
 */
package com.syrozo.hrv.compose.items

import androidx.constraintlayout.compose.ConstrainScope

internal object SleepIncomeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
