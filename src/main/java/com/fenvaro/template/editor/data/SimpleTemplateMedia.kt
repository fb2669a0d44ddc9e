/*
 * Carries one media item's mime type and path between Android components as a Parcelable. The
 * parcel constructor reads the two strings in the same order that writeToParcel writes them, mime
 * type first, and CREATOR rebuilds instances through that constructor.
 */
package com.fenvaro.template.editor.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One template source: its mime type and file path.
 */
data class SimpleTemplateMedia(val mimeType: String, val path: String) : Parcelable {

    /**
     * Both strings must be present in the parcel, because a null read fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mimeType)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleTemplateMedia> {
        override fun createFromParcel(parcel: Parcel): SimpleTemplateMedia {
            return SimpleTemplateMedia(parcel)
        }

        override fun newArray(size: Int): Array<SimpleTemplateMedia?> {
            return arrayOfNulls(size)
        }
    }
}
