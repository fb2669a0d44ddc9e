/*
 * Parcelable group record; writeToParcel and the Parcel constructor must handle id, name and cover
 * in the same order.
 */
package com.fenvaro.music.selector.data

import android.os.Parcel
import android.os.Parcelable

data class MusicOnlineGroup(
    val id: Long,
    val name: String,
    val cover: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; each !! throws if the string read back
     * is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances; newArray returns an array of the given
     * size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<MusicOnlineGroup> {
        override fun createFromParcel(parcel: Parcel): MusicOnlineGroup {
            return MusicOnlineGroup(parcel)
        }

        override fun newArray(size: Int): Array<MusicOnlineGroup?> {
            return arrayOfNulls(size)
        }
    }

}
