package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.capabilityclient.BatteryInfo
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The watch's battery, as ICapabilityManager.getBatteryInfo answers it.
 */
@Parcelize
class BatteryInfoParcelable(override val status: Status) : Parcelable, BatteryInfo
