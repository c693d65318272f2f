package com.oplus.ocs.wearengine.nodeclient

import com.oplus.ocs.wearengine.common.Result

/**
 * The result of NodeClient.getNode(): the node, with the status of the call.
 */
interface NodeResult : Result, Node
