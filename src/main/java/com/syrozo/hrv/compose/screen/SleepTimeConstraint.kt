/*
 * Places the item's top directly below the sleepTime reference's bottom and links its start and
 * end to the parent, so it sits between both parent edges horizontally.
 */
package com.syrozo.hrv.compose.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * sleepTime.bottom parent.start parent.end
 */
internal class SleepTimeConstraint(private val sleepTime: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(sleepTime.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
