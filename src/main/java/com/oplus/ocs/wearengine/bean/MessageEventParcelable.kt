package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.p2pclient.MessageEvent
import kotlinx.parcelize.Parcelize

/**
 * A message from the watch, as the service hands it to IMessageListener.onMessageReceived.
 */
@Parcelize
class MessageEventParcelable(override val status: Status, override val data: ByteArray? = null) :
    Parcelable, MessageEvent, Result
