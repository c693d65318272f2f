/*
 * Carries a nullable banner image string across Android parcels by writing it as a single string
 * and reading it back in that order.
 */
package com.syrozo.hrv.bean

import android.os.Parcel
import android.os.Parcelable

data class PetsMssageInfoBean(val bannerImg: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bannerImg)
    }

    class Creator : Parcelable.Creator<PetsMssageInfoBean> {
        override fun createFromParcel(parcel: Parcel): PetsMssageInfoBean {
            // readString gives back null when null was written, which matches the nullable
            // bannerImg.
            return PetsMssageInfoBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<PetsMssageInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetsMssageInfoBean> = Creator()
    }
}
