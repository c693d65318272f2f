/*
 * Pins the item's top and start to the parent's top and start, placing it at the parent's
 * top-start corner.
 */
package com.syrozo.hrv.compose.screen

import androidx.constraintlayout.compose.ConstrainScope

/**
 * title: parent.top parent.start
 */
internal object ParentTopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
