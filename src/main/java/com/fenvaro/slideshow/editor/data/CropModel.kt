/*
 * Stores a crop rectangle that defaults to 0..1 on both axes, with an optional fixed width:height
 * ratio, and can be passed in a Parcel.
 */
package com.fenvaro.slideshow.editor.data

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * 裁剪数据结构
 */
data class CropModel(
    var crop : RectF = RectF(0f, 0f, 1f, 1f),
    var fixRatio: Boolean = false,
    var ratioW : Int = 0,
    var ratioH : Int = 0
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: rectangle, flag byte, width ratio,
     * height ratio. Changing one order without the other mixes the values up.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RectF::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(crop, flags)
        // The Boolean goes out as the byte 1 or 0, and the constructor reads any non-zero byte as
        // true.
        parcel.writeByte(if (fixRatio) 1 else 0)
        parcel.writeInt(ratioW)
        parcel.writeInt(ratioH)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CropModel> {
        override fun createFromParcel(parcel: Parcel): CropModel {
            return CropModel(parcel)
        }

        override fun newArray(size: Int): Array<CropModel?> {
            return arrayOfNulls(size)
        }
    }
}
