/*
 * Parcelable PermissionResult: the call's Status and a PermissionInfo list. The list defaults to
 * empty, so a result built from a status alone still has a list to iterate.
 */
package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.permissionclient.PermissionInfo
import com.oplus.ocs.wearengine.permissionclient.PermissionResult
import kotlinx.parcelize.Parcelize

/**
 * Whether each asked permission is granted.
 */
@Parcelize
class PermissionResultParcelable(
    override val status: Status,
    override val permissionInfo: List<PermissionInfo> = emptyList()
) : Parcelable, PermissionResult {

    /**
     * Prints both fields, so the list shows through its elements' own toString.
     */
    override fun toString(): String = "PermissionResultParcelable(status=$status, permissionInfo=$permissionInfo)"
}
