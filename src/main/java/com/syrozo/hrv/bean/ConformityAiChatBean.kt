/*
 * Carries one AI chat entry (an int type, the asked text, an optional thought chain and an
 * optional list of chain items) across Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must use the same field order: type, askContent, thoughtChain, then a presence flag, a count and
 * each list element.
 */
package com.syrozo.hrv.bean

import android.os.Parcel
import android.os.Parcelable

data class ConformityAiChatBean(
    val type: Int,
    val askContent: String,
    val thoughtChain: ThoughtChainContentBean?,
    val thoughtChainList: List<ThoughtChainBean>?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConformityAiChatBean> = object : Parcelable.Creator<ConformityAiChatBean> {
            override fun createFromParcel(parcel: Parcel): ConformityAiChatBean {
                return ConformityAiChatBean(
                    type = parcel.readInt(),
                    askContent = parcel.readString()!!,
                    thoughtChain = parcel.readParcelable(ConformityAiChatBean::class.java.classLoader),
                    thoughtChainList = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // Elements are added as read, including nulls
                        @Suppress("UNCHECKED_CAST")
                        (ArrayList<ThoughtChainBean?>(size).apply {
                            repeat(size) {
                                add(parcel.readParcelable(ConformityAiChatBean::class.java.classLoader))
                            }
                        } as List<ThoughtChainBean>)
                    } else null
                )
            }

            override fun newArray(size: Int): Array<ConformityAiChatBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(askContent)
        dest.writeParcelable(thoughtChain, flags)
        // For example, a two-item list is written as 1, 2, item, item, and a null list as just 0.
        if (thoughtChainList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count lets the reader presize the list and know how many parcelables to read.
            dest.writeInt(thoughtChainList.size)
            thoughtChainList.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }
}
