/*
 * Holds the process-wide listener set for incoming message events, using BaseListenerManager's
 * behavior unchanged.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.bean.MessageEventParcelable
import com.oplus.ocs.wearengine.core.BaseListenerManager

internal object MessageEventFilter : BaseListenerManager<MessageEventParcelable>() {
}
