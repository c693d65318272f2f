/*
 * Wraps one PetsMssageInfoBean as a Parcelable by handing both writing and reading to it, so the
 * parcel layout is exactly the inner bean's layout.
 */
package com.syrozo.hrv.bean

import android.os.Parcel
import android.os.Parcelable

data class PetsMessageInfoBean(
    val petsMssageInfo: PetsMssageInfoBean,
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes no data of its own, so createFromParcel must read back through the inner CREATOR
        // in the same order.
        petsMssageInfo.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<PetsMessageInfoBean> {
        override fun createFromParcel(parcel: Parcel): PetsMessageInfoBean {
            return PetsMessageInfoBean(PetsMssageInfoBean.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PetsMessageInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetsMessageInfoBean> = Creator()
    }
}
