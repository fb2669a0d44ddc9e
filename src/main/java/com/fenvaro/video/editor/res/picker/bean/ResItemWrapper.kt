package com.fenvaro.video.editor.res.picker.bean

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File

/**
 * One picked resource: the media item and, once it has been processed (converted), the path of
 * the processed file, which then stands for the item.
 */
class ResItemWrapper(val mediaItem: MediaItem) : Parcelable {

    enum class Type { Image, Video, Unknown }

    var processedPath: String? = null

    val type: Type
        get() = when (mediaItem) {
            is VideoItem -> Type.Video
            is ImageItem -> Type.Image
            else -> Type.Unknown
        }

    /** The processed file if there is one, else the item's own file. */
    val path: String?
        get() = processedPath ?: mediaItem.filePath

    val name: String
        get() = mediaItem.fileName ?: File(path.orEmpty()).name

    val externalUri: Uri?
        get() = mediaItem.externalUri

    fun getPath(context: Context): String {
        return path ?: mediaItem.getUriForContext(context)?.toString().orEmpty()
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<MediaItem>(MediaItem::class.java.classLoader)!!
    ) {
        processedPath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mediaItem, flags)
        parcel.writeString(processedPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResItemWrapper> {
        override fun createFromParcel(parcel: Parcel): ResItemWrapper {
            return ResItemWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ResItemWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
