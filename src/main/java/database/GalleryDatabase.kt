package database

import android.app.Application
import app.gallery.data.MediaDataSource
import app.geocode.MediaRepository
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

/**
 * The media rows of the second home screen (HomeV4Activity): the app's own media database
 * (cgallery-db, opened by MediaDataSource), where the index's images and videos keep their rows.
 */
class GalleryDatabase private constructor(private val repository: MediaRepository) {

    /** Keeps the item's row: an image or video of the index that has no row yet gets one. */
    fun addMedia(item: MediaItem) {
        val database = repository.database
        if (item is VideoItem) {
            if (database.findVideo(item.mediaId) != null) return
            val row = ArrayList(repository.sortedVideos).find { it.id == item.mediaId } as? app.album.VideoItem
            row?.let { database.insertVideo(it) }
        } else {
            if (database.findImage(item.mediaId) != null) return
            val row = ArrayList(repository.sortedImages).find { it.id == item.mediaId } as? app.album.ImageItem
            row?.let { database.insertImage(it) }
        }
    }

    companion object {
        fun getInstance(application: Application): GalleryDatabase =
            GalleryDatabase(MediaDataSource.getInstance(application).repository)
    }
}
