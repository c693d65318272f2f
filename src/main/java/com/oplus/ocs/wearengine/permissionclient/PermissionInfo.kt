/*
 * A Parcelable pair of a permission name and its isAuth flag, written as a string and then one
 * byte. The parcel constructor reads them back in that same order.
 */
package com.oplus.ocs.wearengine.permissionclient

import android.os.Parcel
import android.os.Parcelable

data class PermissionInfo(
    val permission: String,
    val isAuth: Boolean
) : Parcelable {
    /**
     * A null string read from the parcel becomes "", and any non-zero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permission)
        parcel.writeByte(if (isAuth) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionInfo> {
        override fun createFromParcel(parcel: Parcel): PermissionInfo {
            return PermissionInfo(parcel)
        }

        override fun newArray(size: Int): Array<PermissionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
