package gallery.photomanager.photogallery.hidepictures.ui.detail

import android.os.Parcelable

import com.fenvaro.photos.gallery.data.bean.MediaItem

import kotlinx.parcelize.Parcelize

import model.ViewingMode

/**
 * Passed under "extra_parameters". Omitted fields default to Browse and not recycled.
 */
@Parcelize
internal data class Parameters(
    val sharedMediaItem: MediaItem?,
    val viewingMode: ViewingMode = ViewingMode.Browse,
    val isRecycled: Boolean = false
) : Parcelable
