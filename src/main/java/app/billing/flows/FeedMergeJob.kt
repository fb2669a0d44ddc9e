package app.billing.flows

import adjust.ConnectionCheck
import app.album.DisplayItem
import app.album.HeaderItem
import media.MediaListChange
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun mergeFeed(
    repo: MediaViewModel,
    preferences: Boolean,
    visible: Boolean,
    options: Int
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    if (ds.isDataPreloading()) return
    val combined = arrayListOf<DisplayItem>()
    combined.addAll(withContext(Dispatchers.IO) {
        ds.queryTask(options)
    })
    val change = MediaListChange(combined)
    // Counting runs before the header is inserted; the header then takes its image and video
    // totals from change.
    repo.countMediaTypes(combined, change)
    // Prepend a header that takes the group key of the first item.
    if (preferences && combined.isNotEmpty()) {
        val hdr = HeaderItem(change.imageCount, change.videoCount, visible)
        hdr.groupKey = combined[0].groupKey
        // An empty result gets no header.
        combined.add(0, hdr)
    }
    repo.uiState.postValue(change)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class FeedMergeJob(
    private val repo: MediaViewModel,
    private val preferences: Boolean,
    private val visible: Boolean,
    private val options: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mergeFeed(repo, preferences, visible, options)
}
