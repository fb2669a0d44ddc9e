/*
 * Carries one slideshow source's mime type and path between components as a Parcelable, such as
 * inside a fragment's argument bundle.
 */
package com.fenvaro.slideshow.editor.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One slideshow source: its mime type and file path.
 */
data class SimpleMedia(val mimeType: String, val path: String) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them; !! throws if a string read
     * back is null.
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

    /**
     * Named CREATOR so Android's Parcelable lookup finds it; newArray returns an array of nulls to
     * be filled.
     */
    companion object CREATOR : Parcelable.Creator<SimpleMedia> {
        override fun createFromParcel(parcel: Parcel): SimpleMedia {
            return SimpleMedia(parcel)
        }

        override fun newArray(size: Int): Array<SimpleMedia?> {
            return arrayOfNulls(size)
        }
    }
}
