package com.fenvaro.video.editor.res.picker

import android.os.Parcel
import android.os.Parcelable

/**
 * What a picker screen is asked for, passed under "fragment_args". The defaults pick one image or
 * video with the app's own day/night mode.
 *
 * mediaType is "all", "image" or "video". With multiSelect the picked items are processed
 * (videos converted to at most maxResolution, thumbnails of thumbnailSize) before they are
 * returned; a single pick returns at once unless needProcess asks for the same processing.
 */
data class PickerParameters(
    val themeMode: Int = ThemeMode.MODE_FOLLOW_SYSTEM,
    val needProcess: Boolean = false,
    val minCount: Int = 1,
    val maxCount: Int = 1,
    val showCamera: Boolean = false,
    val mediaType: String = "all",
    val multiSelect: Boolean = false,
    val title: String? = null,
    val maxResolution: Int = 1080,
    val outputDir: String? = null,
    val thumbnailSize: Int = 640,
    val processOptions: ProcessOptions? = null
) : Parcelable {

    object ThemeMode {
        const val MODE_FOLLOW_SYSTEM = 0
        const val MODE_DAYTIME = 1
        const val MODE_NIGHT = 2
    }

    /** How picked media are processed; null means maxResolution and thumbnailSize apply. */
    data class ProcessOptions(val maxResolution: Int, val thumbnailSize: Int) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxResolution)
            parcel.writeInt(thumbnailSize)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProcessOptions> {
            override fun createFromParcel(parcel: Parcel): ProcessOptions {
                return ProcessOptions(parcel)
            }

            override fun newArray(size: Int): Array<ProcessOptions?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(ProcessOptions::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(themeMode)
        parcel.writeByte(if (needProcess) 1 else 0)
        parcel.writeInt(minCount)
        parcel.writeInt(maxCount)
        parcel.writeByte(if (showCamera) 1 else 0)
        parcel.writeString(mediaType)
        parcel.writeByte(if (multiSelect) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(maxResolution)
        parcel.writeString(outputDir)
        parcel.writeInt(thumbnailSize)
        parcel.writeParcelable(processOptions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickerParameters> {
        override fun createFromParcel(parcel: Parcel): PickerParameters {
            return PickerParameters(parcel)
        }

        override fun newArray(size: Int): Array<PickerParameters?> {
            return arrayOfNulls(size)
        }
    }
}
