package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.capabilityclient.DeviceModule
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The model of the watch, as ICapabilityManager.getDeviceModule answers it.
 */
@Parcelize
class DeviceModuleParcelable(override val status: Status) : Parcelable, DeviceModule
