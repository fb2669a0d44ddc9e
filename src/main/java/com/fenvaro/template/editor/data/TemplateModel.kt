package com.fenvaro.template.editor.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One template of the catalog. templateType 0 needs exactly replaceCount media, type 1 between
 * minSection and replaceCount; other types take any number. name is what the list shows; cover
 * and packet are the paths of its picture and of its packet (a zip) on the template server.
 */
data class TemplateModel(
    val templateType: Int,
    val replaceCount: Int,
    val minSection: Int,
    val id: Long = 0,
    val name: String = "",
    val cover: String = "",
    val packet: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(templateType)
        parcel.writeInt(replaceCount)
        parcel.writeInt(minSection)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(packet)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(parcel: Parcel): TemplateModel {
            return TemplateModel(parcel)
        }

        override fun newArray(size: Int): Array<TemplateModel?> {
            return arrayOfNulls(size)
        }
    }
}
