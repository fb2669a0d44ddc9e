/*
 * Queries one feed on the IO dispatcher and posts it on uiState as a MediaListChange, posting
 * nothing while the data source preloads. Counts are taken before any insertion, so the header's
 * image and video totals cover queried items only; the add-more entry, header and layout value
 * follow in that order.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.AddMoreItem
import app.album.DisplayItem
import app.album.HeaderItem
import app.album.MediaItem
import media.MediaListChange
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mergeFeedWithAds(
    repo: MediaViewModel,
    isEnabled: Boolean,
    preferences: Boolean,
    visible: Boolean,
    count: Boolean, image: Int,
    corner: Int,
    actions: Int
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    if (ds.isDataPreloading()) return
    val combined = arrayListOf<DisplayItem>()
    combined.addAll(withContext(Dispatchers.IO) {
        ds.queryTask(actions)
    })
    val change = MediaListChange(combined)
    repo.countMediaTypes(combined, change)
    // Insert the add-more entry in front of the first media item.
    if (isEnabled && combined.isNotEmpty()) {
        val addMorePosition = combined.indexOfFirst { it is MediaItem }
        combined.add(addMorePosition, AddMoreItem())
    }
    // Prepend a header that takes the group key of the first item.
    if (preferences && combined.isNotEmpty()) {
        val hdr = HeaderItem(change.imageCount, change.videoCount, visible)
        hdr.groupKey = combined[0].groupKey
        combined.add(0, hdr)
    }
    if (count && combined.size > 0) {
        change.layout = com.bumptech.glide.e_2.l(
            image, corner, combined
        )
    }
    repo.uiState.postValue(change)
}
