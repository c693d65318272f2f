package com.oplus.ocs.wearengine.p2pclient

/**
 * A message received from the watch.
 */
interface MessageEvent {
    val data: ByteArray?
}
