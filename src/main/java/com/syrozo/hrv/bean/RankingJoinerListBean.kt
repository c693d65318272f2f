/*
 * A nullable ranking participant that can be passed through a Parcel. writeToParcel and CREATOR
 * must keep the same field order and the same null markers, because Parcel reads are positional.
 */
package com.syrozo.hrv.bean

import android.os.Parcel
import android.os.Parcelable

data class RankingJoinerListBean(
	val recordId: String? = null,
	val uid: String? = null,
	val nickTitle: String? = null,
	val ranking: String? = null,
	val avatar: String? = null,
	val totalGrowths: Long? = null,
	val userName: String? = null,
	var liked: Int? = null,
	val targetText: String? = null,
	val likeNum: Long? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<RankingJoinerListBean> {
			override fun newArray(size: Int): Array<RankingJoinerListBean?> = arrayOfNulls(size)
			// Reads the fields in exactly the order writeToParcel wrote them. Each nullable number
			// is preceded by an Int flag, where 0 means null.
			override fun createFromParcel(parcel: Parcel) = RankingJoinerListBean(
				recordId = parcel.readString(),
				uid = parcel.readString(),
				nickTitle = parcel.readString(),
				ranking = parcel.readString(),
				avatar = parcel.readString(),
				totalGrowths = if (parcel.readInt() == 0) null else parcel.readLong(),
				userName = parcel.readString(),
				liked = if (parcel.readInt() == 0) null else parcel.readInt(),
				targetText = parcel.readString(),
				likeNum = if (parcel.readInt() == 0) null else parcel.readLong()
			)
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(recordId)
		parcel.writeString(uid)
		parcel.writeString(nickTitle)
		parcel.writeString(ranking)
		parcel.writeString(avatar)
		// Writes flag 1 and then the value, or only 0 when the value is null. For example,
		// totalGrowths=null writes a single 0, and the reader then skips readLong.
		totalGrowths?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(userName)
		liked?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(targetText)
		likeNum?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}
}
