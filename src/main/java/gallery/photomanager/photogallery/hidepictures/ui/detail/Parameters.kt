/*
 * Carries the detail screen's launch arguments through an Intent: an optional shared media item, a
 * viewing mode and a recycled flag. They are written to and read back from a Parcel one field at a
 * time, and the companion object is the creator Android uses to rebuild them.
 */
package gallery.photomanager.photogallery.hidepictures.ui.detail

import android.os.Parcel
import android.os.Parcelable

import com.fenvaro.photos.gallery.data.bean.MediaItem

import model.ViewingMode

internal data class Parameters(
    val sharedMediaItem: MediaItem?,
    val viewingMode: ViewingMode = ViewingMode.Browse,
    val isRecycled: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The mode is stored by its
     * enum name, so a null string or a name missing from ViewingMode throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(MediaItem::class.java.classLoader),
        ViewingMode.valueOf(parcel.readString()!!),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(sharedMediaItem, flags)
        parcel.writeString(viewingMode.name)
        // The Boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (isRecycled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parameters> {
        override fun createFromParcel(parcel: Parcel): Parameters {
            return Parameters(parcel)
        }

        override fun newArray(size: Int): Array<Parameters?> {
            return arrayOfNulls(size)
        }
    }
}
