package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.p2pclient.SendFileInfo
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The answer of IP2pManager.sendFile.
 */
@Parcelize
class SendFileInfoParcelable(override val status: Status) : Parcelable, SendFileInfo
