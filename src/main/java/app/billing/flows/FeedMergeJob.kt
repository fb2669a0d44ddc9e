package app.billing.flows

import app.album.DisplayItem
import app.album.HeaderItem
import app.change.MediaListChange
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mergeFeed(
    repo: MediaViewModel,
    preferences: Boolean,
    visible: Boolean,
    options: Int
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    if (ds.isDataPreloading()) return
    val combined = arrayListOf<DisplayItem>()
    combined.addAll(withContext(Dispatchers.IO) {
        ds.queryTask(options)
    })
    val change = MediaListChange(combined)
    // Counting runs before the header is inserted; the header then takes its image and video
    // totals from change.
    repo.countMedia(combined, change)
    // Prepend a header that takes the group key of the first item.
    if (preferences && combined.isNotEmpty()) {
        val hdr = HeaderItem(change.imageCount, change.videoCount, visible)
        hdr.groupKey = combined[0].groupKey
        // An empty result gets no header.
        combined.add(0, hdr)
    }
    repo.uiState.updateMediaItemsAsync(change)
}
