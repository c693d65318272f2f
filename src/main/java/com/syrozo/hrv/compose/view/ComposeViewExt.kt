/*
 * Converts pixels to dp by dividing by density: 30px at density 3.0 gives 10.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.ui.unit.Density

fun Density.toDpValue(px: Float): Float = px / density

fun Density.toDpValue(px: Int): Float = px / density
