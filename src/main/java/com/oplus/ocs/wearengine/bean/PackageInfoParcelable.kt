/*
 * Parcelable PackageInfo: the counterpart's version code and name together with the call's Status,
 * all three parcelled by Parcelize.
 */
package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.p2pclient.PackageInfo
import kotlinx.parcelize.Parcelize

/**
 * The version of the app's counterpart on the watch.
 */
@Parcelize
class PackageInfoParcelable(val versionCode: Int, val versionName: String, override val status: Status) :
    Parcelable, PackageInfo {

    /**
     * A known version always comes with Status.SUCCESS.
     */
    constructor(versionCode: Int, versionName: String) : this(versionCode, versionName, Status.SUCCESS)

    /**
     * No version to report: versionCode is 0 and the status says why.
     */
    constructor(status: Status) : this(0, "", status)
}
