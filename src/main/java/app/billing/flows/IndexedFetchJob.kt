package app.billing.flows

import app.gallery.data.MediaDataSource
import app.query.MediaQuery
import app.result.MediaListResult

suspend fun fetchIndexed(
    repo: MediaViewModel,
    pos: Int,
    item: MediaQuery?
) {
    val ds = MediaDataSource.getInstance(repo.getApplication())
    if (ds.isDataPreloading()) return
    // Unlike the other queries here, this runs on the caller's dispatcher, not IO.
    val mediaItems = ds.queryRange(pos, 1, item)
    val change = MediaListResult(mediaItems)
    repo.countMediaItems(mediaItems, change)
    repo.resultState.updateMediaItemsAsync(change)
}
