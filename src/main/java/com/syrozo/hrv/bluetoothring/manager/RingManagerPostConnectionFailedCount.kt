/*
 * Emits a failed-connection count through the ring manager's flow.
 */
package com.syrozo.hrv.bluetoothring.manager

suspend internal fun RingManager.postConnectionFailedCount(count: Int) {
    _lmBleConnectionFailedCount.emit(count)
}
