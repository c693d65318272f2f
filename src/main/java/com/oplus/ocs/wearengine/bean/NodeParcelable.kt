/*
 * Parcelable Node and NodeResult in one: the optional nodeId with the call's Status, both written
 * and read by the Parcelize plugin.
 */
package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.nodeclient.Node
import com.oplus.ocs.wearengine.nodeclient.NodeResult
import kotlinx.parcelize.Parcelize

/**
 * A watch and its connection: a successful status means connected.
 */
@Parcelize
class NodeParcelable(override val nodeId: String?, override val status: Status) :
    Parcelable, Node, NodeResult {

    /**
     * For answers that carry no node; nodeId is then null.
     */
    constructor(status: Status) : this(null, status)

    override fun toString(): String = "NodeParcelable(status=$status)"
}
