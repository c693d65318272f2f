/*
 * Calls the pagerIndex helper with index 1, suspending until it returns.
 */
package com.syrozo.hrv.ui.fragment

import com.syrozo.hrv.common.pagerIndex

suspend fun loadPagerIndex() {
    pagerIndex(1)
}
