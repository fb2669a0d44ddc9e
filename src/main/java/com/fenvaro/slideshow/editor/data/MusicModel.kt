/*
 * Describes a downloadable music item by file URL, MD5 and icon URL, plus a mutable download state
 * and progress, and can be passed in a Parcel. Equality and hashing use only the three strings, so
 * copies of one item compare equal whatever their download state.
 */
package com.fenvaro.slideshow.editor.data

import android.os.Parcel
import android.os.Parcelable

class MusicModel(val fileUrl: String, val fileMd5: String, val iconUrl: String,
                 var downloadState: Int = 0,
                 var downloadProgress : Int = 0) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: three strings, then state and progress. The !!
     * throws if a string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUrl)
        parcel.writeString(fileMd5)
        parcel.writeString(iconUrl)
        parcel.writeInt(downloadState)
        parcel.writeInt(downloadProgress)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means that a subclass instance never equals a MusicModel.
        if (javaClass != other?.javaClass) return false

        other as MusicModel

        if (fileUrl != other.fileUrl) return false
        if (fileMd5 != other.fileMd5) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three string hashes with multiplier 31, matching the fields that equals
        // compares.
        var result = fileUrl.hashCode()
        result = 31 * result + fileMd5.hashCode()
        result = 31 * result + iconUrl.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<MusicModel> {
        override fun createFromParcel(parcel: Parcel): MusicModel {
            return MusicModel(parcel)
        }

        override fun newArray(size: Int): Array<MusicModel?> {
            return arrayOfNulls(size)
        }
    }

}
