/*
 * Builds the album list shown on screen. The query runs on IO, and bad items are dropped. Extras,
 * an optional camera tile and an optional add tile are then wrapped around what is left. The list
 * is sized for the given area before mediaState is set. Nothing changes while the data source is
 * preloading.
 */
package app.billing

import app.gallery.data.filterAlbum
import android.app.Application
import android.text.TextUtils
import app.album.AlbumItem
import app.album.AddMoreItem
import app.album.CameraItem
import app.album.DisplayItem
import app.album.MediaItem
import app.album.VideoItem
import adjust.ConnectionCheck
import media.MediaListChange
import com.bumptech.glide.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.filterImages(
    type: AlbumItem,
    flag: Int,
    extra: List<MediaItem>,
    prependCamera: Boolean,
    appendAdd: Boolean,
    availableWidth: Int,
    availableHeight: Int,
    enableSwipe: Boolean
) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    val raw = withContext(Dispatchers.IO) {
        ds.filterAlbum(type, flag)
    }
    val filtered = ArrayList<MediaItem>()
    // videos need a duration above 1000; other items drop GIFs when enableSwipe is set
    raw.forEach { item ->
        val valid = if (item is VideoItem) {
            item.duration > 1000L
        } else {
            !enableSwipe || !TextUtils.equals(item.mimeType, "image/gif")
        }
        if (valid) filtered.add(item)
    }
    // full is a copy, so filtered stays the bare list that is passed beside it.
    val full = ArrayList<DisplayItem>(filtered)
    if (extra.isNotEmpty()) {
        full.addAll(0, extra)
    }
    if (prependCamera) {
        // Adding the camera at index 0 after the extras puts it first. For example, extras [a,b]
        // with item x gives [Camera, a, b, x, Add].
        full.add(0, CameraItem())
    }
    if (appendAdd) {
        full.add(AddMoreItem())
    }
    var change = MediaListChange(full, filtered, 3)
    // An empty list skips sizing and keeps the unsized change.
    if (full.isNotEmpty()) {
        val sized = e_2.l(availableWidth, availableHeight, full)
        change = MediaListChange(sized, filtered, 3)
    }
    mediaState.value = change
}
