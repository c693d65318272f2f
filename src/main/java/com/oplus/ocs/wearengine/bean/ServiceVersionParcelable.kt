package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.capabilityclient.ServiceVersion
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The version of the health service and of the wear-engine SDK it serves.
 */
@Parcelize
class ServiceVersionParcelable(val serviceVersion: Int, val sdkVersion: Int, override val status: Status) :
    Parcelable, ServiceVersion {

    constructor(serviceVersion: Int, sdkVersion: Int) : this(serviceVersion, sdkVersion, Status.SUCCESS)

    constructor(status: Status) : this(0, 0, status)
}
