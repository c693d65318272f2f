/*
 * Defines two integer ring-check type codes as compile-time constants.
 */
package com.syrozo.hrv.bean

interface CheckRingType {
    companion object {
        const val CHECK_RING_NOT_UPLOADED_TYPE: Int = 0
        const val CHECK_RING_ALL_TYPE: Int = 1
    }
}
