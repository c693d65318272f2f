/*
 * Places the item's top right below the title reference's bottom and links its start to the
 * parent's start, leaving its end unconstrained.
 */
package com.syrozo.hrv.compose.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * sleepTime: title.bottom parent.start
 */
internal class TitleBelowConstraint(private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(title.bottom)
        scope.start.linkTo(scope.parent.start)
    }
}
