package app.cache

import android.media.ExifInterface
import app.album.ImageItem
import app.album.MediaItem
import app.media.dao.AppDatabase
import java.io.IOException

/**
 * Reads the images' own metadata (the EXIF location) into the index: an image without
 * coordinates takes the ones its file carries, and so does its stored row in cgallery-db.
 * The counterpart of MetadataLoader, which does the same for videos.
 */
class VideoMediaProcessor(val database: AppDatabase) {
    // Ids of the images whose files were already read.
    private val read = HashSet<Int>()

    /** Reads the location of each image of data that has none; returns data. */
    fun process(data: List<MediaItem>): List<MediaItem> {
        val changed = ArrayList<ImageItem>()
        for (item in data) {
            if (item !is ImageItem) continue
            synchronized(read) { read.add(item.id) }
            if (item.latitude != 0.0 && item.longitude != 0.0) continue
            val path = item.path ?: continue
            val latLong = FloatArray(2)
            val found = try {
                ExifInterface(path).getLatLong(latLong)
            } catch (e: IOException) {
                false
            } catch (e: RuntimeException) {
                false
            }
            if (found && latLong[0] != 0f && latLong[1] != 0f) {
                item.latitude = latLong[0].toDouble()
                item.longitude = latLong[1].toDouble()
                // The stored row takes the coordinates and keeps its other columns (a saved address).
                val row = database.findImage(item.id) ?: continue
                row.latitude = item.latitude
                row.longitude = item.longitude
                changed.add(row)
            }
        }
        if (changed.isNotEmpty()) database.updateImages(changed)
        return data
    }

    /** The same for the images of a whole list whose files were not read yet. */
    fun update(data: List<MediaItem>) {
        val unread = synchronized(read) { ArrayList(data).filter { it.id !in read } }
        process(unread)
    }
}
