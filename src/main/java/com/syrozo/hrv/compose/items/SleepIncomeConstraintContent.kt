// ConstraintLayout's inline content relies on @PublishedApi internals of the library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrozo.hrv.compose.items

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor40
import com.syrozo.hrv.viewmodel.SleepBankItemBean
import kotlinx.coroutines.channels.Channel

/**
 * Lays out one sleep-bank row in a ConstraintLayout scope: a leading icon, a title with the date
 * under it, and a value and status line right-aligned against a trailing status icon. Each
 * composition writes contentTracker, resets the scope and declares all six references and their
 * links again. After the composition is applied, a side effect wraps a clone of the scope's
 * container in a RawConstraintSet. The first snapshot seeds startState and endState, and later
 * ones are sent to the channel once both states hold a value.
 */
@Composable
internal fun SleepIncomeConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startState: MutableState<RawConstraintSet?>,
    endState: MutableState<RawConstraintSet?>,
    item: SleepBankItemBean,
) {
    // Writing this state marks the content as recomposed for anything that reads it, such as a
    // measure policy that reads the same tracker while measuring.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content, so a source that was already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset clears the scope before this pass declares its references, so every composition starts
    // from an empty scope.
    scope.reset()
    with(scope) {
        // Six references are created, one for each child below. valueRef and statusRef link to
        // arrowRef before arrowRef's own constrainAs block runs.
        val (iconRef, titleRef, dateRef, valueRef, statusRef, arrowRef) = createRefs()
        Icon(
            painter = painterResource(item.icon),
            contentDescription = "Arrow",
            modifier = Modifier
                .size(38.dpx)
                .constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Linking both top and bottom to the parent centres the icon vertically.
                    bottom.linkTo(parent.bottom)
                },
            tint = Color.Unspecified
        )
        Text(
            text = item.title,
            modifier = Modifier.constrainAs(titleRef) {
                // The title starts 12dp after the icon's end and is pinned to the top.
                start.linkTo(iconRef.end, margin = 12.dp)
                top.linkTo(parent.top)
            },
            fontSize = 16.spx,
            fontWeight = FontWeight.Medium,
            color = txtColor
        )
        Text(
            text = item.date,
            modifier = Modifier.constrainAs(dateRef) {
                // The date shares the title's start edge, so the two left-align.
                start.linkTo(titleRef.start)
                top.linkTo(titleRef.bottom, margin = 4.dp)
            },
            fontSize = 12.spx,
            fontWeight = FontWeight.SemiBold,
            color = txtColor40
        )
        Text(
            text = item.value,
            modifier = Modifier.constrainAs(valueRef) {
                // The value ends 7dp before the arrow and is pinned to the top of the right-hand
                // column.
                end.linkTo(arrowRef.start, margin = 7.dp)
                top.linkTo(parent.top)
            },
            fontSize = 20.spx,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(item.valueColorRes)
        )
        Text(
            text = item.statusText,
            modifier = Modifier.constrainAs(statusRef) {
                end.linkTo(arrowRef.start, margin = 7.dp)
                // The status text uses the same end link as the value, so the two right-align.
                top.linkTo(valueRef.bottom, margin = 4.dp)
            },
            fontSize = 12.spx,
            fontWeight = FontWeight.SemiBold,
            color = txtColor40
        )
        Icon(
            painter = painterResource(item.statusIcon),
            contentDescription = "Increase",
            modifier = Modifier
                .size(14.dpx)
                .constrainAs(arrowRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // The arrow sits at the parent's end and is centred vertically.
                    bottom.linkTo(parent.bottom)
                },
            tint = Color.Unspecified
        )
    }
    // remember keyed on scope and channel keeps the same lambda until either of them changes, and
    // SideEffect runs it after each successful composition.
    SideEffect(remember(scope, channel) {
        {
            val constraintSet =
                RawConstraintSet(scope.containerObject.clone())
            // Once both states are set, each new set goes through trySend, which never suspends
            // inside the side effect.
            if (startState.value != null && endState.value != null) {
                channel.trySend(constraintSet)
            } else {
                // On the first pass, when either state is null, start and end are given the same
                // set.
                startState.value = constraintSet
                endState.value = startState.value
            }
        }
    })
}
