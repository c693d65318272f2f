/*
 * Suspending wrapper that calls pagerIndex with the fixed value 1.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.common.pagerIndex

suspend fun setPagerIndexOne() {
    pagerIndex(1)
}
