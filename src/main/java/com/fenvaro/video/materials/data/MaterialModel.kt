package com.fenvaro.video.materials.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One material of the materials server (a row of MaterialDatabase's MaterialModel table): its
 * animation file (path) and cover, as given by the server, the file's md5, the group it belongs
 * to, and the animation's size and duration (microseconds).
 */
data class MaterialModel(
    val id: Int,
    val name: String,
    val cover: String,
    val path: String,
    val md5: String,
    val groupId: Int,
    val width: Int,
    val height: Int,
    val duration: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(path)
        parcel.writeString(md5)
        parcel.writeInt(groupId)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaterialModel> {
        override fun createFromParcel(parcel: Parcel): MaterialModel {
            return MaterialModel(parcel)
        }

        override fun newArray(size: Int): Array<MaterialModel?> {
            return arrayOfNulls(size)
        }
    }
}
