/*
 * Holds the process-wide set of node listeners and decides when two node states count as equal and
 * what value gets handed on.
 */
package com.oplus.ocs.wearengine.internal.nodeclient

import com.oplus.ocs.wearengine.bean.NodeParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.BaseListenerManager
import com.oplus.ocs.wearengine.core.CapabilityLogger

internal object NodeListenerManager : BaseListenerManager<NodeParcelable>() {
    /**
     * Compares success flags only: no last state gives false, a null current counts as failure,
     * and two failures give true.
     */
    override fun isUnchanged(
        last: NodeParcelable?,
        current: NodeParcelable?
    ): Boolean {
        CapabilityLogger.debug("NodeListener", "NodeListenerManager last=$last current=$current")
        if (last != null) {
            val last = last.status.isSuccess
            val current = current?.status?.isSuccess == true
            if (last == current) {
                return true
            }
        }
        return false
    }

    override fun beforeNotify(
        last: NodeParcelable?,
        current: NodeParcelable?
    ): NodeParcelable? {
        // A null current becomes a NodeParcelable with Status(6), so null is never returned.
        val changedNode = current ?: NodeParcelable("", Status(6))
        val nodeId = changedNode.nodeId
        // Only the tail of a long node id is written to the log
        val loggedNodeId = when {
            nodeId == null -> ""
            // A 15-character id ABCDEFGHIJKLMNO logs as xx:xx:xx:xx:MNO, while ids of 12 or fewer
            // characters log unchanged.
            nodeId.length <= 12 -> nodeId
            else -> "xx:xx:xx:xx:" + nodeId.substring(12)
        }
            CapabilityLogger.debug(
                "NodeListener", "notifyNodeChanged(), " +
                        "nodeId=" + loggedNodeId +
                        ", status=" + changedNode.status
            )
        return changedNode
    }

}
