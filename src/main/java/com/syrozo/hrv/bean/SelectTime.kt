/*
 * Time range selectors: current is 0, seven days is 1 and history is 2.
 */
package com.syrozo.hrv.bean

interface SelectTime {
    companion object{
        const val CURRENT = 0
        const val SEVENDAY = 1
        const val HISTORY = 2
    }
}
