package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.capabilityclient.BindDeviceList
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The watches bound to the health app, as ICapabilityManager.getBindDeviceList answers it.
 */
@Parcelize
class DeviceListParcelable(override val status: Status) : Parcelable, BindDeviceList
