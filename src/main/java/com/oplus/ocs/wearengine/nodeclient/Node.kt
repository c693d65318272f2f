package com.oplus.ocs.wearengine.nodeclient

/**
 * A watch connected to the phone.
 */
interface Node {
    val nodeId: String?
}
