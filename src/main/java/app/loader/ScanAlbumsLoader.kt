/*
 * Scans albums from start to end on the IO dispatcher and publishes the results, with per-type
 * totals, as a MediaListChange on grain.mediaListChanges; it returns without publishing while a
 * preload runs.
 */
package app.loader

import android.app.Application
import app.album.DisplayItem
import app.album.ImageItem
import app.album.VideoItem
import app.gallery.data.MediaDataSource
import media.MediaListChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanAlbumsLoader(
    private val grain: GrainAlgorithm,
    private val start: Int,
    private val end: Int
) {

    suspend fun load() {
        val application = grain.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)
        if (database.isDataPreloading()) return

        val items = ArrayList<DisplayItem>()
        val scanned = withContext(Dispatchers.IO) {
            database.scanAlbums(start, end)
        }
        items.addAll(scanned)

        val change = MediaListChange(items)
        // Counts the images and videos among the scanned items.
        var imageCount = 0
        var videoCount = 0
        for (item in items) {
            // An item that is neither ImageItem nor VideoItem adds to neither count; two images,
            // one video and one other item give imageCount 2 and videoCount 1.
            if (item is ImageItem) {
                imageCount++
                continue
            }
            if (item is VideoItem) {
                videoCount++
            }
        }
        change.imageCount = imageCount
        change.videoCount = videoCount
        grain.mediaListChanges.value = change
    }
}
